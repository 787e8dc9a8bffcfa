/*
 * Static file and stream helpers: copying through a fixed buffer until end of stream, reading a
 * stream into a String or byte array, replacing a file via a temporary file, and extracting a zip
 * stream into a directory. copyFile and copyAndClose also close both streams.
 */
package com.xk72.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class IoUtils {
	
	private static final int BUFFER_SIZE = 8 * 1024;
	
	/**
	 * The sink writes to a new file in the system temp directory, which is deleted if the sink
	 * throws. That file is then renamed onto destination. If the rename fails, an existing
	 * destination is deleted and the rename retried. As a last step the bytes are copied over and
	 * the temp file deleted.
	 */
	public static void writeAtomically(File destination, FileSink sink) throws IOException {
		if (destination.getParentFile() != null && !destination.getParentFile().exists()) {
			destination.getParentFile().mkdirs();
		}
		File temp = File.createTempFile("charles", null);
		try {
			sink.write(temp);
		} catch (IOException e) {
			temp.delete();
			throw e;
		} catch (RuntimeException e) {
			temp.delete();
			throw e;			
		}
		if (!temp.renameTo(destination)) {
			if (destination.exists() && destination.delete() && temp.renameTo(destination)) {
				return;
			}
			copyFile(temp, destination);
			temp.delete();
		}
	}
	
	public static void copyFile(File from, File to) throws IOException {
		copyAndClose(new FileInputStream(from), new FileOutputStream(to));
	}
	
	public static void copyStream(final InputStream in, final OutputStream out) throws IOException {
		copyStreamSized(in, out, BUFFER_SIZE);
	}
	
	public static void copyStreamSized(final InputStream in, final OutputStream out, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		int cc = in.read(buffer, 0, bufferSize);
		// read gives -1 only at end of stream; a zero count writes nothing and the loop goes on.
		while (cc != -1) {
			out.write(buffer, 0, cc);
			cc = in.read(buffer, 0, bufferSize);
		}
	}
	
	public static void copyAndClose(final InputStream in, final OutputStream out) throws IOException {
		try {
			// Nested finally blocks close out even if copying or in.close() throws.
			try {
				copyStream(in, out);
			} finally {
				in.close();
			}
		} finally {
			out.close();
		}
	}
	
	public static String readString(InputStream in, String characterEncoding) throws IOException {
		StringWriter sw = new StringWriter();
		InputStreamReader isr = new InputStreamReader(in, characterEncoding);
		char[] buffer = new char[BUFFER_SIZE];
		int cc = isr.read(buffer, 0, BUFFER_SIZE);
		while (cc != -1) {
			sw.write(buffer, 0, cc);
			cc = isr.read(buffer, 0, BUFFER_SIZE);
		}
		sw.close();
		return sw.toString();
	}
	
	public static int readFully(InputStream in, byte[] buffer) throws IOException {
		int index = 0, remaining = buffer.length;
		int cc = in.read(buffer, 0, remaining);
		// Stops at end of stream or at a full buffer; e.g. a 10-byte buffer over a 6-byte stream
		// returns 6.
		while (cc != -1 && remaining > 0) {
			index = index + cc;
			remaining = remaining - cc;
			cc = in.read(buffer, index, remaining);
		}
		return index;
	}
	
	private static void unzip(InputStream in, File destDir) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		String destPath = destDir.getCanonicalPath();
		String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		ZipEntry entry = zip.getNextEntry();
		while (entry != null) {
			File destFile = new File(destDir, entry.getName());
			String filePath = destFile.getCanonicalPath();
			// Canonical paths resolve "..", so an entry like "../x" is rejected before anything is
			// written. The trailing separator keeps a sibling such as "out2" from passing for
			// "out".
			if (!filePath.equals(destPath) && !filePath.startsWith(destPrefix)) {
				throw new IOException("Zip entry is outside of the destination directory: " + entry.getName());
			}
			if (entry.isDirectory()) {
				destFile.mkdir();
			} else {
				FileOutputStream out = new FileOutputStream(destFile);
				copyStream(zip, out);
				out.close();
			}
			entry = zip.getNextEntry();
		}
	}

}
