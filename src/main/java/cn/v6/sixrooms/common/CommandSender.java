package cn.v6.sixrooms.common;

import cn.v6.sixrooms.engine.CommandEngine;

public class CommandSender {

	public static void send(String msg) {
		CommandEngine coopHelper = new CommandEngine(new CommandCallback());
		coopHelper.sendCommand(msg, "3");
	}

}
