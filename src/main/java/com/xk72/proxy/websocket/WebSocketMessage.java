/*
 * Holds the enums that classify WebSocket messages. One gives the sending side. The other gives a
 * type, and each of its constants carries a display name and a control flag fixed at declaration.
 */
package com.xk72.proxy.websocket;

/**
 * A WebSocket message's kinds: which side sent it and its type.
 */
public class WebSocketMessage {

	/**
	 * Which side of the connection sent a message.
	 */
	public enum Source {

		CLIENT, SERVER

	}

	/**
	 * Each constant states both of its values where it is declared, so adding a type means
	 * choosing a display name and a control flag.
	 */
	public enum Type {

		/**
		 * Each type has a display name and a control flag. Only PING, PONG, CLOSE and UNKNOWN_CONTROL
		 * are control types.
		 */
		TEXT("Text", false), BINARY("Binary", false), ENCODED_TEXT(
				"Encoded Text", false), ENCODED_BINARY("Encoded Binary", false), PING(
				"Ping", true), PONG("Pong", true), CLOSE("Close", true), UNKNOWN_CONTROL(
				"Unknown Control", true), UNKNOWN("Unknown", false);

		private final String displayName;
		private final boolean isControl;

		Type(String displayName, boolean isControl) {
			this.displayName = displayName;
			this.isControl = isControl;
		}

		/**
		 * Name meant for display, for example Encoded Text for ENCODED_TEXT.
		 */
		public final String getDisplayName() {
			return displayName;
		}

		public final boolean isControl() {
			return isControl;
		}
	}

}
