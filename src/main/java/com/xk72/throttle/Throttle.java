/*
 * Contract for bandwidth throttles: limiting chunk sizes, delaying, pacing transfers against a
 * ThrottleState, and enabling or stopping.
 */
package com.xk72.throttle;

public interface Throttle {

    int limit(int size, ThrottleState throttleState);
    void delay(ThrottleState throttleState);
    void throttle(int size, long startTime, ThrottleState throttleState) throws ProxyAbortIOException;
	boolean isEnabled();
	void setEnabled(boolean enabled);
	void stop();
	
}
