/*
 * Static holder of one cached pool. It creates threads as tasks need them and reuses idle ones,
 * and the factory marks each thread as a daemon.
 */
package com.xk72.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One shared thread pool for background tasks. Its threads are daemons, so a running task never
 * keeps the JVM alive.
 */
public final class TaskExecutor {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});

	private TaskExecutor() {
	}

	public static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}

	/**
	 * Unlike execute, this returns a Future whose get reports the task's exception.
	 */
	public static Future<?> submit(Runnable task) {
		return EXECUTOR.submit(task);
	}

}
