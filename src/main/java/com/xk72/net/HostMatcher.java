/*
 * Tells whether a location falls under any of a set of host specs. It asks each spec in turn about
 * the location's host and port and stops at the first match.
 */
package com.xk72.net;

import java.util.Collection;

public final class HostMatcher {

	private HostMatcher() {
	}

	/**
	 * True when any spec matches the location's host and port. Null or empty specs match nothing.
	 */
	public static boolean matches(Location location, Collection<? extends HostSpec> hostSpecs) {
		if (hostSpecs != null) {
			for (HostSpec hostSpec : hostSpecs) {
				if (hostSpec.matches(location.getHost(), location.getPort())) {
					return true;
				}
			}
		}
		return false;
	}

}
