/*
 * Checked exception that relays and handlers throw when a request cannot be relayed.
 */
package com.xk72.proxy;

/**
 * A proxied request that cannot be relayed.
 */
public class ProxyException extends Exception {

	private static final long serialVersionUID = 0L;

	public ProxyException(String message) {
		super(message);
	}

}
