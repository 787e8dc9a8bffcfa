/*
 * Hook that a handler implements to hold SSL connections. The relay calls hold once per event and
 * afterwards always calls removeEvent, whether or not the event was held.
 */
package com.xk72.proxy.ssl;

import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.http.HttpExchange;

/**
 * Decides whether an SSL connection waits before it goes on.
 */
public interface SslHoldPolicy {

	/**
	 * Records the event and returns true when its exchange must wait for release.
	 */
	boolean hold(ProxyEvent event, HttpExchange exchange);

	void removeEvent(ProxyEvent event);

}
