/*
 * Holds one WebSocket frame's raw header and payload bytes with its start and end times; the
 * accessors decode the flag bits, opcode and mask key from the header.
 */
package com.xk72.proxy.websocket;

import java.io.Serializable;
import java.util.Date;

public class WebSocketFrame implements Serializable {

	private static final long serialVersionUID = 0L;

	private final byte[] header;
	private final byte[] payload;
	private final Date start;
	private final Date end;

	public WebSocketFrame(Date start, Date end, byte[] header, byte[] payload) {
		this.start = start;
		this.end = end;
		this.header = header;
		this.payload = payload;
	}
	
	public Date getStart() {
		return start;
	}
	
	public Date getEnd() {
		return end;
	}

	public boolean isFin() {
		return (header[0] & 0x80) != 0;
	}
	
	public boolean isRSV1() {
		return (header[0] & 0x40) != 0;
	}
	
	public boolean isRSV2() {
		return (header[0] & 0x20) != 0;
	}
	
	public boolean isRSV3() {
		return (header[0] & 0x10) != 0;
	}
	
	/**
	 * Low four bits of byte 0; e.g. 0x81 gives opcode 1 with FIN set.
	 */
	public int getOpcode() {
		return (header[0] & 0x0F);
	}
	
	public boolean isMasked() {
		return (header[1] & 0x80) != 0;
	}
	
	/**
	 * Copies the last four header bytes as the key, as a new array on each call; returns null when
	 * the mask bit is clear.
	 */
	public byte[] getMask() {
		if (isMasked()) {
			byte[] mask = new byte[4];
			System.arraycopy(header, header.length - 4, mask, 0, 4);
			return mask;
		}
		return null;
	}

	public byte[] getHeader() {
		return header;
	}

	public byte[] getPayload() {
		return payload;
	}

}
