/*
 * One-shot latch on the object's own monitor. released is never reset, so once it is set, every
 * later awaitRelease returns at once.
 */
package com.xk72.proxy.http;

/**
 * One exchange of a proxied connection. A held exchange waits in awaitRelease until release is
 * called; a release that comes first lets the wait through at once.
 */
public class HttpExchange {

	private boolean released;

	public final synchronized void release() {
		released = true;
		notifyAll();
	}

	public final synchronized void awaitRelease() throws InterruptedException {
		// The loop keeps waiting through any wakeup that did not come from a release.
		while (!released) {
			wait();
		}
	}

}
