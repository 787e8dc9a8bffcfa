/*
 * Contract for carrying one event to the target that targetArg names.
 */
package com.xk72.proxy;

/**
 * Carries one proxied request to its target.
 */
public interface ProxyRelay {

	void relay(ProxyEvent event, String targetArg) throws ProxyException;

}
