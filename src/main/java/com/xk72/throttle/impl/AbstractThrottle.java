package com.xk72.throttle.impl;

import com.xk72.throttle.ProxyAbortIOException;
import com.xk72.throttle.Throttle;
import com.xk72.throttle.ThrottleState;
import com.xk72.util.TaskExecutor;

/**
 * While enabled, run() is the tick loop, put on the executor by setEnabled(true).
 */
public abstract class AbstractThrottle implements Throttle, Runnable {
	
	private static final int TICK_MILLIS = 1000;
	private static double SCALE_BYTES = 10 * 1024;
	
	private final Object lock = new Object();
	
	protected volatile boolean enabled = false;
	private boolean running = false;
	protected int bytesThisTick = 0;
	
	public AbstractThrottle() {
	}

	@Override
	public final void stop() {
		setEnabled(false);
	}
	
	@Override
	public void run() {
		// Each tick clears bytesThisTick and wakes waiters on this. It then waits up to
		// TICK_MILLIS on lock, so setEnabled(false) can end the wait early. The loop ends,
		// under lock, only when it finds enabled false.
		while (true) {
			synchronized (lock) {
				if (!this.enabled) {
					running = false;
					return;
				}
			}
			synchronized (this) {
				bytesThisTick = 0;
				this.notifyAll();
			}  
			try { 
				synchronized (lock) {
					lock.wait(TICK_MILLIS);
				}
			} catch (InterruptedException e) {
				// ignore
			}
		}
	}
	
	@Override
	public final void throttle(int size, long start, ThrottleState throttleState) throws ProxyAbortIOException {
		if (!enabled || !throttleState.isActive()) return;
		// Chance of surviving is percent/100 raised to size/10 KB. At 90%, 10240 bytes survive 90%
		// of the time and 20480 bytes 81%.
		if (size > 0 && throttleState.getPercent() < 100) {
			double successP = throttleState.getPercent() / 100.0;
			double surviveP = Math.pow(successP, size / SCALE_BYTES);
			if (Math.random() > surviveP) {
				throw new ProxyAbortIOException();
			}
		}
		// Sleeps until the chunk has taken at least size/bytesPerSecond since start: 5000 bytes at
		// 1000 B/s means 5000 ms in total.
		long elapsed = System.currentTimeMillis() - start;
		long expectedElapse = (1000 * size) / throttleState.getBytesPerSecond();
        if (elapsed < expectedElapse) {
            try {
                Thread.sleep(expectedElapse - elapsed);
            } catch (InterruptedException e) {
                // i don't care
            }
        }
	}
	
	@Override
	public final void delay(ThrottleState throttleState) {
		if (!enabled || !throttleState.isActive()) return;
		int delayMillis = throttleState.getDelayMillis();
		if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // i don't care
            }
		}
	}
	
	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final void setEnabled(boolean enabled) {
		// Only an actual change starts or wakes the loop, and a loop still running is kept, so
		// setEnabled(true), repeated or soon after setEnabled(false), never starts a second loop.
		synchronized (lock) {
			if (enabled != this.enabled) {
				this.enabled = enabled;
				if (this.enabled) {
					if (!running) {
						running = true;
						TaskExecutor.execute(this);
					}
				} else {
					lock.notify();
				}
			}
		}
		// Waiters on this are woken on every call, changed or not.
		synchronized (this) {
			this.notifyAll();			
		}
	}

}
