/*
 * An SSL proxy handler that builds an absolute URL before the usual target resolution, putting a
 * scheme and the request's Host header value in front of the incoming target argument.
 */
package com.xk72.proxy.transparent;

import com.xk72.proxy.Fields;
import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ProxyException;
import com.xk72.proxy.ssl.SslProxyHandler;

public final class TransparentSslHandler extends SslProxyHandler {

	private TransparentProxyServer server;
	
	public TransparentSslHandler(TransparentProxyServer server) {
		super(server);
	}
	
	@Override
	protected final void resolveTarget(ProxyEvent event, String targetArg) throws ProxyException {
		Fields header = event.getRequestHeader();
		String targetHost = header.getField("Host");
		targetArg = "http://" + targetHost + targetArg; // absolute URL built from the Host header
		super.resolveTarget(event, targetArg);
	}

}
