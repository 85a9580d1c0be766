/*
 * Result of a command sent by CommandSender: nothing waits for it, so it is only logged.
 */
package cn.v6.sixrooms.common;

import cn.v6.sixrooms.engine.ResultCallback;

public class CommandCallback implements ResultCallback {

	@Override
	public void onSuccess(String content) {
		Logger.info("CommandSender", "sent: " + content);
	}

	@Override
	public void onFlagError(String flag, String content) {
		Logger.info("CommandSender", "refused " + flag + ": " + content);
	}

	@Override
	public void onError(int errorCode) {
		Logger.info("CommandSender", "error " + errorCode);
	}
}
