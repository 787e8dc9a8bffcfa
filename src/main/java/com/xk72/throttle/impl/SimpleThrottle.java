/*
 * Keeps a byte budget per tick that all callers share through the object's monitor. bytesThisTick
 * counts what the current tick has already granted.
 */
package com.xk72.throttle.impl;

import com.xk72.throttle.ThrottleState;

/**
 * Grants each tick no more bytes than the connection's bytes per second.
 */
public class SimpleThrottle extends AbstractThrottle {

	/**
	 * Waits while this tick's bytes are used up, then grants the smaller of size and what is left.
	 * Disabled, or with an inactive state, it grants size.
	 */
	@Override
	public final synchronized int limit(int size, ThrottleState throttleState) {
		// Blocks on this object's monitor. The wait ends only when something notifies this object
		// and the check then fails.
		while (enabled && throttleState.isActive() && bytesThisTick >= throttleState.getBytesPerSecond()) {
			try {
				wait();
			} catch (InterruptedException e) {
				// ignore
			}
		}
		if (!enabled || !throttleState.isActive()) {
			return size;
		}
		// Example: with a cap of 1000 and 700 already used, a request for 700 gets 300. The count
		// reaches 1000, so the next caller waits.
		int granted = Math.min(size, throttleState.getBytesPerSecond() - bytesThisTick);
		bytesThisTick += granted;
		return granted;
	}

}
