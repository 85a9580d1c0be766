/*
 * Posted when a command needs the auth key before the server sent one; the key arrives with the
 * server's 404 reply to the auth request, so this only notes the wait.
 */
package cn.v6.sixrooms.socket.message;

import cn.v6.sixrooms.common.Logger;

class AuthKeyTask implements Runnable {
	final ChatSocketManager owner;

	AuthKeyTask(ChatSocketManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Logger.info("ChatSocketService", "auth key requested from " + owner.getSocket());
	}
}
