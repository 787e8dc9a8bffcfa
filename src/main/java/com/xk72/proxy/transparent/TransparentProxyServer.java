/*
 * Handler whose every handle call builds a new TransparentSslHandler bound to this server.
 */
package com.xk72.proxy.transparent;

import com.xk72.proxy.ProxyRelay;
import com.xk72.proxy.base.ProxyHandler;

/**
 * Takes transparent SSL connections, whose target comes from the Host header.
 */
public class TransparentProxyServer extends ProxyHandler {

	@Override
	protected ProxyRelay createRelay() {
		return new TransparentSslHandler(this);
	}

}
