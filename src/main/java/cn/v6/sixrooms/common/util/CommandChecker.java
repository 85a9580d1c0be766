/*
 * Tells whether a text is one of the expression keyboard's face names ("/..."), so that a delete at
 * the end of the chat input removes a whole face at once.
 */
package cn.v6.sixrooms.common.util;

import java.util.Collection;

public class CommandChecker {

	private final Collection<String> commands;

	public CommandChecker(Collection<String> commands) {
		this.commands = commands;
	}

	public boolean matches(String text) {
		return commands.contains(text);
	}
}
