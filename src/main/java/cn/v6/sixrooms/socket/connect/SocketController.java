/*
 * Starts an IM socket connection as soon as it is constructed, sending protocol version "2", and
 * stops that connection on disconnect.
 */
package cn.v6.sixrooms.socket.connect;

public class SocketController {
	private static final String TAG = SocketController.class.getSimpleName();
	private SocketConnector connection;
	private String protocolVersion = "2";

	public SocketController(String uid,String authkey) {
		connection = new SocketConnector(uid, authkey, protocolVersion,"IM_SOCKET");
		connection.connect();
	}

	public void disconnect() {
		if (connection != null) {
			connection.stop();
		}
	}
}
