package com.xk72.proxy.websocket;

/**
 * Which side of the connection sent a message.
 */
public enum WebSocketMessage$Source {

	CLIENT, SERVER

}
