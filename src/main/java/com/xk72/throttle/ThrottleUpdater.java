/*
 * Loop meant for its own thread: sleep one interval, then call controller.adjust, and repeat until
 * the thread is interrupted.
 */
package com.xk72.throttle;

/**
 * Has the controller redraw its percent at a fixed interval until interrupted.
 */
final class ThrottleUpdater implements Runnable {

	private static final long INTERVAL_MILLIS = 1000L;

	private final ThrottleController controller;

	ThrottleUpdater(ThrottleController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				// Sleeping first means the first redraw comes one interval after start. An
				// interrupt during the sleep throws and ends the loop.
				Thread.sleep(INTERVAL_MILLIS);
				controller.adjust();
			}
		} catch (InterruptedException e) {
			// cancelled by stopAndReset
		}
	}

}
