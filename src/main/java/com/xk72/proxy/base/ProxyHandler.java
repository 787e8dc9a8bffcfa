/*
 * Template for handlers. Subclasses supply only createRelay, and handle builds a fresh relay for
 * every event, so no relay is shared between requests.
 */
package com.xk72.proxy.base;

import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ProxyException;
import com.xk72.proxy.ProxyRelay;

/**
 * Takes proxied requests and relays each through a new relay of its own kind.
 */
public abstract class ProxyHandler {

	protected abstract ProxyRelay createRelay();

	public final void handle(ProxyEvent event, String targetArg) throws ProxyException {
		createRelay().relay(event, targetArg);
	}

}
