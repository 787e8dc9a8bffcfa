/*
 * Immutable holder of a connection's scheme, host and port; the scheme has no getter and appears
 * only in the string form.
 */
package com.xk72.net;

/**
 * Where a connection goes: scheme, host and port.
 */
public final class Location {

	private final String scheme;
	private final String host;
	private final int port;

	public Location(String scheme, String host, int port) {
		this.scheme = scheme;
		this.host = host;
		this.port = port;
	}

	public final String getHost() {
		return host;
	}

	public final int getPort() {
		return port;
	}

	@Override
	public final String toString() {
		return scheme + "://" + host + ":" + port;
	}

}
