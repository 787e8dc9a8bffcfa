/*
 * Checks that WebSocketFrame reports the flags, opcode and mask that a frame's header bytes carry.
 * Also checks that WebSocketMessage.Type marks exactly four types as control types.
 */
package com.xk72.proxy.websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class WebSocketFrameTest {

	@Test
	public void decodesAMaskedCompressedTextFrame() {
		byte[] header = { (byte) 0xC1, (byte) 0x85, 0x37, (byte) 0xFA, 0x21, 0x3D };
		// The payload is five zero bytes. The assertions read only what the header yields.
		WebSocketFrame frame = new WebSocketFrame(new Date(), new Date(), header, new byte[5]);
		assertTrue(frame.isFin());
		assertTrue(frame.isRSV1());
		assertFalse(frame.isRSV2() || frame.isRSV3());
		assertEquals(1, frame.getOpcode());
		assertTrue(frame.isMasked());
		// The mask comes back as the last four bytes of the header.
		assertArrayEquals(new byte[] { 0x37, (byte) 0xFA, 0x21, 0x3D }, frame.getMask());
	}

	@Test
	public void decodesAnUnmaskedCloseFrame() {
		byte[] header = { (byte) 0x88, 0x02 };
		// With no mask, getMask is expected to return null.
		WebSocketFrame frame = new WebSocketFrame(new Date(), new Date(), header, new byte[] { 0x03, (byte) 0xE8 });
		assertTrue(frame.isFin());
		assertFalse(frame.isRSV1() || frame.isRSV2() || frame.isRSV3());
		assertEquals(8, frame.getOpcode());
		assertFalse(frame.isMasked());
		assertNull(frame.getMask());
	}

	@Test
	public void onlyPingPongCloseAndUnknownControlAreControlTypes() {
		for (WebSocketMessage.Type type : WebSocketMessage.Type.values()) {
			boolean control = type == WebSocketMessage.Type.PING || type == WebSocketMessage.Type.PONG
					|| type == WebSocketMessage.Type.CLOSE || type == WebSocketMessage.Type.UNKNOWN_CONTROL;
			// The constant's name is the failure message, so a wrong flag names the type it
			// belongs to.
			assertEquals(type.name(), control, type.isControl());
		}
	}

}
