/*
 * One frame read by a SocketConnection, handed to its SocketListener.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.socket.core.SocketRawMessage;

public class SocketEvent {

	private final SocketRawMessage message;

	public SocketEvent(SocketRawMessage message) {
		this.message = message;
	}

	public SocketRawMessage getMessage() {
		return message;
	}
}
