/*
 * Runs each held relay on a daemon thread and waits until it blocks, then checks which calls free
 * it: a matching releaseMatching, turning the events off, or targets the host no longer matches.
 * Hosts that do not match, and an events object that is turned off, let connections go on at once.
 * A target with no host throws.
 */
package com.xk72.proxy.ssl.hold;

import static org.junit.Assert.assertTrue;

import com.xk72.net.HostSpec;
import com.xk72.proxy.Fields;
import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ProxyException;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class HeldSslEventsTest {

	private final HeldSslEvents events = new HeldSslEvents();
	private final List<HostSpec> targets = List.of(new HostSpec("*.example.com", -1));

	@Before
	public void holdExampleHosts() {
		events.setTargets(targets);
		events.setEnabled(true);
	}

	@Test(timeout = 10000)
	public void releaseMatchingLetsAHeldConnectionGoOn() throws InterruptedException {
		Thread relay = heldRelay("www.example.com:443");
		// A spec for another host leaves the relay held, which shows as the thread still living
		// after 200 ms.
		events.releaseMatching(List.of(new HostSpec("www.example.org", -1)));
		relay.join(200);
		assertTrue(relay.isAlive());
		events.releaseMatching(targets);
		relay.join();
	}

	@Test(timeout = 10000)
	public void disablingReleasesAHeldConnection() throws InterruptedException {
		Thread relay = heldRelay("https://www.example.com/");
		events.setEnabled(false);
		relay.join();
	}

	@Test(timeout = 10000)
	public void changingTargetsReleasesAConnectionThatNoLongerMatches() throws InterruptedException {
		Thread relay = heldRelay("www.example.com:443");
		events.setTargets(List.of(new HostSpec("www.example.org", -1)));
		relay.join();
	}

	@Test(timeout = 10000)
	public void connectionsThatDoNotMatchGoOnAtOnce() throws ProxyException {
		// Runs on the test thread, so a wrongful hold here would hang until the timeout.
		events.handle(new ProxyEvent(new Fields()), "www.example.org:443");
		events.setEnabled(false);
		events.handle(new ProxyEvent(new Fields()), "www.example.com:443");
	}

	@Test(expected = ProxyException.class)
	public void aTargetWithoutAHostThrows() throws ProxyException {
		// There is no host, so resolveTarget throws before any hold.
		events.handle(new ProxyEvent(new Fields()), ":443");
	}

	/** Relays on a new thread, as a proxy does, and returns once the relay waits to be released. */
	private Thread heldRelay(String target) throws InterruptedException {
		Thread thread = new Thread(() -> {
			try {
				events.handle(new ProxyEvent(new Fields()), target);
			} catch (ProxyException e) {
				throw new AssertionError(e);
			}
		});
		// Daemon, so a relay that stays held cannot keep the JVM running.
		thread.setDaemon(true);
		thread.start();
		// A thread inside awaitRelease is WAITING. A thread that has ended is TERMINATED, so the
		// assert fails fast instead of looping until the timeout.
		while (thread.getState() != Thread.State.WAITING) {
			assertTrue("not held", thread.isAlive());
			Thread.sleep(10);
		}
		return thread;
	}

}
