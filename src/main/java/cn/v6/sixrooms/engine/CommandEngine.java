/*
 * Sends a client command (a message and its type) to the platform.
 */
package cn.v6.sixrooms.engine;

public class CommandEngine extends MessageEngine {

	public CommandEngine(ResultCallback callback) {
		super(callback);
	}

	public void sendCommand(String msg, String type) {
		request("coop-mobile-command.php", "msg", msg, "type", type);
	}
}
