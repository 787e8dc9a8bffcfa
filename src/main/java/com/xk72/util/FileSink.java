/*
 * Callback that writes content into whatever file it is handed.
 */
package com.xk72.util;

import java.io.File;
import java.io.IOException;

/**
 * Writes content to the file it is given; see IoUtils.writeAtomically.
 */
public interface FileSink {

	void write(File file) throws IOException;

}
