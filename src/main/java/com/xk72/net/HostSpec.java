/*
 * Compiles a wildcard host into a case-insensitive regex once, when the spec is built, so each
 * match only has to run it.
 */
package com.xk72.net;

import java.util.regex.Pattern;

/**
 * A host pattern, where * stands for any run of characters and case does not count, and a port,
 * -1 for any.
 */
public final class HostSpec {

	private final Pattern host;
	private final int port;

	public HostSpec(String host, int port) {
		// Quoting makes every character literal. Each * closes the quote, adds .*, and reopens it,
		// so *.example.com still needs a literal dot before example.com.
		this.host = Pattern.compile(Pattern.quote(host).replace("*", "\\E.*\\Q"), Pattern.CASE_INSENSITIVE);
		this.port = port;
	}

	public final boolean matches(String host, int port) {
		return (this.port == -1 || this.port == port) && this.host.matcher(host).matches();
	}

}
