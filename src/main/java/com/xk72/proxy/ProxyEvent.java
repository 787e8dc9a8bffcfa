/*
 * Carries a request's header and the target that a relay writes through setTarget. toLocation
 * turns that target into a Location and fills in a missing port from the scheme.
 */
package com.xk72.proxy;

import com.xk72.net.Location;

/**
 * One proxied request: its request header, and the target that its relay resolves.
 */
public class ProxyEvent {

	private final Fields requestHeader;
	private String scheme;
	private String host;
	/**
	 * -1 means no port was given. getPortOrDefault replaces it.
	 */
	private int port = -1;

	public ProxyEvent(Fields requestHeader) {
		this.requestHeader = requestHeader;
	}

	public final Fields getRequestHeader() {
		return requestHeader;
	}

	/**
	 * Sets the target; port is -1 when none was given.
	 */
	public final void setTarget(String scheme, String host, int port) {
		this.scheme = scheme;
		this.host = host;
		this.port = port;
	}

	public final String getHost() {
		return host;
	}

	/**
	 * The port, or the scheme's default when none was given.
	 */
	public final int getPortOrDefault() {
		if (port != -1) {
			return port;
		}
		return "https".equals(scheme) ? 443 : 80;
	}

	public final Location toLocation() {
		return new Location(scheme, host, getPortOrDefault());
	}

}
