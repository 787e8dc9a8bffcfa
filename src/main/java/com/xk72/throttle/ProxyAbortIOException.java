/*
 * A subclass of IOException, so stream code that catches IOException also catches an abort.
 */
package com.xk72.throttle;

import java.io.IOException;

/**
 * Thrown when a throttle aborts a connection on purpose.
 */
public class ProxyAbortIOException extends IOException {

	private static final long serialVersionUID = 0L;

}
