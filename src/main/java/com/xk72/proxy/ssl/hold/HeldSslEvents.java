/*
 * Acts as hold policy for the SslProxyHandler relays it creates. hold records every event with its
 * exchange, and returns true only when enabled and the event's host and port match the targets as
 * an https location. Changing enabled or targets re-checks those records and calls release on
 * exchanges whose outcome changed. Public methods synchronize on this instance, which guards the
 * shared held list.
 */
package com.xk72.proxy.ssl.hold;

import com.xk72.net.HostMatcher;
import com.xk72.net.HostSpec;
import com.xk72.net.Location;
import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ProxyRelay;
import com.xk72.proxy.base.ProxyHandler;
import com.xk72.proxy.http.HttpExchange;
import com.xk72.proxy.ssl.SslHoldPolicy;
import com.xk72.proxy.ssl.SslProxyHandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HeldSslEvents extends ProxyHandler implements SslHoldPolicy {

	private boolean enabled;
	private Collection<? extends HostSpec> targets;
	/**
	 * Keeps every event passed to hold, matched or not, until removeEvent drops it; the matched
	 * flag keeps the value it had in hold.
	 */
	private final List<HeldEvent> held = new LinkedList<HeldEvent>();

	@Override
	protected ProxyRelay createRelay() {
		return new SslProxyHandler(this);
	}
	
	public final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
		reevaluate();
	}
		
	public final synchronized void setTargets(Collection<? extends HostSpec> targets) {
		this.targets = targets;
		reevaluate();
	}
	
	public final synchronized void releaseMatching(Collection<? extends HostSpec> hostSpecs) {
		for (HeldEvent event : held) {
			if (HostMatcher.matches(event.event.toLocation(), hostSpecs)) {
				event.exchange.release();
			}
		}
	}

	/**
	 * When enabled, calls release wherever the stored match differs from a fresh match against the
	 * current targets; when disabled, calls release on every record that matched.
	 */
	private void reevaluate() {
		if (enabled) {
			for (HeldEvent event : held) {
				if (event.matched != matchesEvent(event.event)) {
					event.exchange.release();
				}
			}
		} else {
			for (HeldEvent event : held) {
				if (event.matched) {
					event.exchange.release();
				}
			}
		}
	}
	
	@Override
	public final synchronized boolean hold(ProxyEvent event, HttpExchange exchange) {
		if (enabled && matchesEvent(event)) {
			held.add(new HeldEvent(event, exchange, true));
			return true;
		} else {
			held.add(new HeldEvent(event, exchange, false));
			return false;
		}
	}
	
	private boolean matchesEvent(ProxyEvent event) {
		String host = event.getHost();
		int port = event.getPortOrDefault();
		Location location = new Location("https", host, port);
		return HostMatcher.matches(location, targets);
	}
	
	private boolean matchesHost(String host, int port) {
		Location location = new Location("https", host, port);
		return HostMatcher.matches(location, targets);
	}

	@Override
	public final synchronized void removeEvent(ProxyEvent event) {
		for (Iterator<HeldEvent> it = held.iterator(); it.hasNext(); ) {
			HeldEvent he = it.next();
			// Identity comparison, so every record for that event object is removed.
			if (he.event == event) {
				it.remove();
			}
		}
	}

}
