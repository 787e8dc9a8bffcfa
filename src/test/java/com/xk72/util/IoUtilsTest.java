/*
 * Checks IoUtils. writeAtomically puts the sink's content in place, creating folders as needed,
 * and leaves an existing file untouched when the sink throws. copyFile and copyAndClose copy every
 * byte, and copyAndClose closes both streams. readString decodes with the named charset. readFully
 * keeps reading across short reads until the buffer is full or the stream ends.
 */
package com.xk72.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoUtilsTest {

	/**
	 * A fresh folder for each test, removed afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeAtomicallyMovesTheSinkContentToANewFolder() throws IOException {
		File destination = new File(folder.getRoot(), "new/sub/file.txt");
		// The sink writes to the file it is handed. Only the destination is read back, and its
		// parent folders did not exist beforehand.
		IoUtils.writeAtomically(destination, file -> Files.writeString(file.toPath(), "hello"));
		assertEquals("hello", Files.readString(destination.toPath()));
	}

	@Test
	public void writeAtomicallyLeavesTheDestinationWhenTheSinkThrows() throws IOException {
		File destination = folder.newFile("file.txt");
		Files.writeString(destination.toPath(), "old");
		try {
			// The sink writes new content and then fails. The exception must reach the caller with
			// its message intact, and the old content must survive.
			IoUtils.writeAtomically(destination, file -> {
				Files.writeString(file.toPath(), "new");
				throw new IOException("sink failed");
			});
			fail();
		} catch (IOException e) {
			assertEquals("sink failed", e.getMessage());
		}
		assertEquals("old", Files.readString(destination.toPath()));
	}

	@Test
	public void copyFileCopiesEveryByte() throws IOException {
		// The Random is seeded, so every run copies the same bytes.
		byte[] content = new byte[20000];
		new Random(1).nextBytes(content);
		File from = folder.newFile("from");
		File to = new File(folder.getRoot(), "to");
		Files.write(from.toPath(), content);
		IoUtils.copyFile(from, to);
		assertArrayEquals(content, Files.readAllBytes(to.toPath()));
	}

	@Test
	public void copyAndCloseClosesBothStreams() throws IOException {
		// Index 0 records that the input was closed, index 1 that the output was.
		boolean[] closed = new boolean[2];
		ByteArrayOutputStream out = new ByteArrayOutputStream() {
			@Override
			public void close() {
				closed[1] = true;
			}
		};
		IoUtils.copyAndClose(new ByteArrayInputStream(new byte[] { 1, 2, 3 }) {
			@Override
			public void close() {
				closed[0] = true;
			}
		}, out);
		assertArrayEquals(new byte[] { 1, 2, 3 }, out.toByteArray());
		assertTrue(closed[0] && closed[1]);
	}

	@Test
	public void readStringDecodesWithTheNamedCharset() throws IOException {
		byte[] bytes = "h\u00e9llo".getBytes(StandardCharsets.UTF_16BE);
		assertEquals("h\u00e9llo", IoUtils.readString(new ByteArrayInputStream(bytes), "UTF-16BE"));
	}

	@Test
	public void readFullyFillsTheBufferFromShortReads() throws IOException {
		byte[] source = new byte[20];
		new Random(2).nextBytes(source);
		byte[] buffer = new byte[10];
		// Reads of 3, 3, 3 and 1 fill the ten-byte buffer.
		assertEquals(10, IoUtils.readFully(shortReads(source), buffer));
		assertArrayEquals(Arrays.copyOf(source, 10), buffer);
		// Only five bytes exist, so reads of 3 and 2, followed by the end of the stream, give 5.
		assertEquals(5, IoUtils.readFully(shortReads(Arrays.copyOf(source, 5)), new byte[10]));
	}

	/** A stream that returns at most three bytes a read. */
	private static InputStream shortReads(byte[] source) {
		return new ByteArrayInputStream(source) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Caps every read at three bytes to force partial reads.
				return super.read(b, off, Math.min(len, 3));
			}
		};
	}

}
