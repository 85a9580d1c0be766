/*
 * Sends a command message through a new CommandEngine, always passing the fixed argument "3".
 */
package cn.v6.sixrooms.common;

import cn.v6.sixrooms.engine.CommandEngine;

public class CommandSender {

	public static void send(String msg) {
		new CommandEngine(new CommandCallback()).sendCommand(msg, "3");
	}

}
