/*
 * Immutable bundle of one connection's throttle settings, read by a throttle on each call.
 */
package com.xk72.throttle;

/**
 * One connection's throttle values.
 */
public final class ThrottleState {

	/**
	 * When false, SimpleThrottle.limit grants every request in full.
	 */
	private final boolean active;
	/**
	 * SimpleThrottle.limit uses this as the cap on bytes granted in one tick.
	 */
	private final int bytesPerSecond;
	private final int delayMillis;
	private final int percent;

	public ThrottleState(boolean active, int bytesPerSecond, int delayMillis, int percent) {
		this.active = active;
		this.bytesPerSecond = bytesPerSecond;
		this.delayMillis = delayMillis;
		this.percent = percent;
	}

	public final boolean isActive() {
		return active;
	}

	public final int getBytesPerSecond() {
		return bytesPerSecond;
	}

	public final int getDelayMillis() {
		return delayMillis;
	}

	/**
	 * The chance, out of 100, that a 10 KB chunk gets through.
	 */
	public final int getPercent() {
		return percent;
	}

}
