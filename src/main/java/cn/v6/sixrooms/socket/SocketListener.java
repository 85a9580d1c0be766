/*
 * Receives every frame a SocketConnection reads, on the connection's reader thread.
 */
package cn.v6.sixrooms.socket;

public interface SocketListener {

	void onSocketEvent(SocketEvent event);
}
