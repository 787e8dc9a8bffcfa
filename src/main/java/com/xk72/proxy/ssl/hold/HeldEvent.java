/*
 * Immutable record for each event that HeldSslEvents.hold saw. It pairs the event with the
 * exchange that a release would wake, and notes whether the event was held.
 */
package com.xk72.proxy.ssl.hold;

import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.http.HttpExchange;

/**
 * An event passed to HeldSslEvents.hold, its exchange, and whether it was held.
 */
final class HeldEvent {

	final ProxyEvent event;
	final HttpExchange exchange;
	final boolean matched;

	HeldEvent(ProxyEvent event, HttpExchange exchange, boolean matched) {
		this.event = event;
		this.exchange = exchange;
		this.matched = matched;
	}

}
