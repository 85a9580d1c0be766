/*
 * One frame read by a SocketConnection, handed to its SocketListener.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.socket.core.SocketRawMessage;

public class SocketEvent {

	private final SocketConnection source;
	private final SocketRawMessage message;

	public SocketEvent(SocketConnection source, SocketRawMessage message) {
		this.source = source;
		this.message = message;
	}

	public SocketConnection getSource() {
		return source;
	}

	public SocketRawMessage getMessage() {
		return message;
	}
}
