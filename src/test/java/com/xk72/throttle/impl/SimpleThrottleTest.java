/*
 * Times SimpleThrottle's limit, delay and throttle against real clocks. Also checks that when it
 * is off, or the state is inactive, it neither blocks nor aborts.
 */
package com.xk72.throttle.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xk72.throttle.ProxyAbortIOException;
import com.xk72.throttle.ThrottleState;

import org.junit.After;
import org.junit.Test;

public class SimpleThrottleTest {

	private final SimpleThrottle throttle = new SimpleThrottle();

	@After
	public void stop() {
		throttle.stop();
	}

	@Test(timeout = 20000)
	public void limitGrantsNoMoreThanIsLeftOfTheTick() {
		throttle.setEnabled(true);
		// Active, 1000 bytes a tick, no delay, and every chunk let through.
		ThrottleState state = new ThrottleState(true, 1000, 0, 100);
		long start = System.nanoTime();
		for (int left = 2500; left > 0; ) {
			int granted = throttle.limit(Math.min(700, left), state);
			// Each grant may be partial, but it is never zero and never more than was asked.
			assertTrue(granted > 0 && granted <= 700);
			left -= granted;
		}
		// 2500 bytes span three ticks' worth of 1000, and the tick loop may start after the first
		// grants, so at least one whole tick has passed.
		assertTrue(millisSince(start) >= 900);
	}

	@Test(timeout = 5000)
	public void disabledOrInactiveItDoesNothing() throws ProxyAbortIOException {
		// If this state were applied it would stall for a minute or abort, so a prompt return
		// shows nothing was applied.
		ThrottleState state = new ThrottleState(true, 1, 60000, 0);
		assertEquals(5000, throttle.limit(5000, state));
		throttle.delay(state);
		throttle.throttle(5000, System.currentTimeMillis(), state);
		throttle.setEnabled(true);
		// The throttle is enabled now, but the state is inactive, so the same calls still pass.
		ThrottleState inactive = new ThrottleState(false, 1, 60000, 0);
		assertEquals(5000, throttle.limit(5000, inactive));
		throttle.delay(inactive);
		throttle.throttle(5000, System.currentTimeMillis(), inactive);
	}

	@Test
	public void delayAddsLatencyAndThrottlePacesTheChunk() throws ProxyAbortIOException {
		throttle.setEnabled(true);
		long start = System.nanoTime();
		throttle.delay(new ThrottleState(true, 1000, 300, 100));
		// 300 ms was asked for, and 10 ms of clock slack is allowed.
		assertTrue(millisSince(start) >= 290);
		start = System.nanoTime();
		throttle.throttle(500, System.currentTimeMillis(), new ThrottleState(true, 1000, 0, 100));
		// 500 bytes at 1000 a second should take about half a second, and 400 ms leaves room for
		// slack.
		assertTrue(millisSince(start) >= 400);
	}

	@Test(expected = ProxyAbortIOException.class)
	public void throttleAtPercentZeroAborts() throws ProxyAbortIOException {
		throttle.setEnabled(true);
		// Percent 0 lets no chunk through, so even a huge byte rate aborts.
		throttle.throttle(1000, System.currentTimeMillis(), new ThrottleState(true, 1000000, 0, 0));
	}

	private static long millisSince(long startNanos) {
		// Uses nanoTime rather than wall time, so changes to the system clock do not skew the
		// measurement.
		return (System.nanoTime() - startNanos) / 1000000;
	}

}
