/*
 * Keeps a current percentage, 100 by default, and fires a "tunnel" property change whenever it
 * changes. configure stores min, max and chance. A chance of 100 cancels the background task and
 * resets to 100. Any other chance redraws at once and submits a ThrottleUpdater for this
 * controller, unless the previous task is still running. scale divides sizes by the current
 * percentage.
 */
package com.xk72.throttle;

import com.xk72.util.TaskExecutor;

import java.beans.PropertyChangeSupport;
import java.util.Random;
import java.util.concurrent.Future;

public class ThrottleController {

	private static long DEFAULT_TIMEOUT_MS = 10000L;
	
	private Random random;
	
	private int minPercent;
	private int maxPercent;
	private int chancePercent;
	private volatile int currentPercent;
	
	private Future<?> task;
	private Runnable updater;
	
	private PropertyChangeSupport changes;

	public ThrottleController(PropertyChangeSupport changes) {
		random = new Random();
		minPercent = 100;
		maxPercent = 100;
		chancePercent = 100;
		currentPercent = 100;
		updater = new ThrottleUpdater(this);
		this.changes = changes;
	}

	public final void configure(int min, int max, int chance) {
		this.minPercent = min;
		this.maxPercent = max;
		this.chancePercent = chance;
		if (chancePercent == 100) {
			stopAndReset();
		} else {
			adjust();
			if (task == null || task.isDone()) {
				task = TaskExecutor.submit(updater);
			}
		}
	}
	
	public final void stopAndReset() {
		if (task != null && !task.isDone()) {
			task.cancel(true);
		}
		if (currentPercent < 100) {
			int old = currentPercent;
			currentPercent = 100;
			changes.firePropertyChange("tunnel", old, 100);
		}
	}
	
	final void adjust() {
		int old = currentPercent;
		// The value stays 100 with a probability of chance percent: chance 80 keeps 100 for rolls
		// 0–79. Otherwise, min 20 and max 50 draw 20 + nextInt(31), giving 20 to 50.
		if (random.nextInt(100) >= chancePercent) {
			if (minPercent >= maxPercent) {
				currentPercent = maxPercent;
			} else {
				currentPercent = minPercent + random.nextInt(1 + maxPercent - minPercent);
			}
		} else {
			currentPercent = 100;
		}
		int current = currentPercent;
		if (old != current) {
			changes.firePropertyChange("tunnel", old, current);
		}
	}
	
	public final int scale(int i) {
		// E.g. 1000 at 50 percent gives 2000.
		return i * 100 / currentPercent;
	}
	
	public ThrottleController() {
	}
	
	/**
	 * Turns two hex digits into one byte value, e.g. "7f" gives 127; non-hex characters count as
	 * 0.
	 */
	public static int parseHex(String s) {
		return (hexDigit(s.charAt(0)) << 4) + (hexDigit(s.charAt(1)));
	}
	
	public static int hexDigit(char ch) {
		if (ch >= '0' && ch <= '9') return ch - '0';
		if (ch >= 'a' && ch <= 'f') return ch - 'a' + 10;
		if (ch >= 'A' && ch <= 'F') return ch - 'A' + 10;
		return 0;
	}

}
