/*
 * Relays one SSL connection on behalf of the handler that created it. resolveTarget first fills in
 * the event's target. Then, only when that handler implements SslHoldPolicy, the policy receives
 * the event together with a fresh exchange, and the thread blocks until that exchange is released.
 */
package com.xk72.proxy.ssl;

import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ProxyException;
import com.xk72.proxy.ProxyRelay;
import com.xk72.proxy.base.ProxyHandler;
import com.xk72.proxy.http.HttpExchange;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Relays an SSL connection: resolves its target and, where the handler is an SslHoldPolicy, waits
 * while the policy holds it.
 */
public class SslProxyHandler implements ProxyRelay {

	private final ProxyHandler handler;

	public SslProxyHandler(ProxyHandler handler) {
		this.handler = handler;
	}

	@Override
	public void relay(ProxyEvent event, String targetArg) throws ProxyException {
		// Resolving first means a target without a host throws before the policy ever sees the
		// event.
		resolveTarget(event, targetArg);
		if (handler instanceof SslHoldPolicy) {
			SslHoldPolicy policy = (SslHoldPolicy) handler;
			HttpExchange exchange = new HttpExchange();
			try {
				if (policy.hold(event, exchange)) {
					exchange.awaitRelease();
				}
			} catch (InterruptedException e) {
				// Catching the exception cleared the interrupt flag, so this line sets it again
				// for the caller.
				Thread.currentThread().interrupt();
				throw new ProxyException("Interrupted while held: " + event.toLocation());
			} finally {
				// Runs whether the event was let through, released or interrupted, so the policy
				// hears of the end of every event it was given.
				policy.removeEvent(event);
			}
		}
	}

	/**
	 * targetArg is host:port, as a CONNECT request names it, or an absolute URL. The target is
	 * https whatever scheme the URL names.
	 */
	protected void resolveTarget(ProxyEvent event, String targetArg) throws ProxyException {
		try {
			URI uri = new URI(targetArg.contains("://") ? targetArg : "https://" + targetArg);
			if (uri.getHost() != null) {
				event.setTarget("https", uri.getHost(), uri.getPort());
				return;
			}
		} catch (URISyntaxException e) {
			// no host: thrown below
		}
		throw new ProxyException("No host in SSL target: " + targetArg);
	}

}
