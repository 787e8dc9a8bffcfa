/*
 * Checks HostMatcher together with HostSpec: wildcards, letter case, ports, and empty spec lists.
 */
package com.xk72.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class HostMatcherTest {

	@Test
	public void aStarStandsForAnyRunOfCharacters() {
		List<HostSpec> specs = List.of(new HostSpec("*.example.com", -1));
		assertTrue(HostMatcher.matches(new Location("https", "a.b.example.com", 443), specs));
		// The star sits before a literal dot, so a bare example.com has no dot to match it.
		assertFalse(HostMatcher.matches(new Location("https", "example.com", 443), specs));
		// The whole host must match, so a trailing .org fails.
		assertFalse(HostMatcher.matches(new Location("https", "www.example.com.org", 443), specs));
		// After quoting, the dots are literal, so an x cannot stand in for one.
		assertFalse(HostMatcher.matches(new Location("https", "wwwxexample.com", 443), List.of(new HostSpec("www.example.com", -1))));
	}

	@Test
	public void caseDoesNotCount() {
		assertTrue(HostMatcher.matches(new Location("https", "WWW.Example.COM", 443), List.of(new HostSpec("www.EXAMPLE.com", -1))));
	}

	@Test
	public void aPortMustBeEqualUnlessAny() {
		// A spec with port 8443 refuses port 443 on the same host.
		List<HostSpec> specs = List.of(new HostSpec("www.example.com", 8443));
		assertTrue(HostMatcher.matches(new Location("https", "www.example.com", 8443), specs));
		assertFalse(HostMatcher.matches(new Location("https", "www.example.com", 443), specs));
	}

	@Test
	public void noTargetsMatchNothing() {
		// A null list and an empty list both mean no match.
		assertFalse(HostMatcher.matches(new Location("https", "www.example.com", 443), null));
		assertFalse(HostMatcher.matches(new Location("https", "www.example.com", 443), List.of()));
	}

}
