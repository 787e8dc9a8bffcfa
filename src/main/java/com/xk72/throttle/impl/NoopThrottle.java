/*
 * A Throttle that does nothing: limit returns the size unchanged, delay, throttle, setEnabled and
 * stop have no effect, and isEnabled always reports false.
 */
package com.xk72.throttle.impl;

import com.xk72.throttle.Throttle;
import com.xk72.throttle.ThrottleState;

public final class NoopThrottle implements Throttle {
	
	@Override
	public final int limit(int size, ThrottleState throttleState) {
		return size;
	}

	@Override
	public final void delay(ThrottleState throttleState) {
		// noop
	}

	@Override
	public final void throttle(int size, long startTime, ThrottleState throttleState) {
		// noop
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final void setEnabled(boolean enabled) {
		// noop
	}

	@Override
	public final void stop() {
		// noop
	}
	
}
