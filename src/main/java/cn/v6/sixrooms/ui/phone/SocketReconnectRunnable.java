/*
 * Reconnects the room socket unless the activity is finishing: it closes the current socket first
 * and then connects again with the room info held by RoomInfoManager.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.manager.RoomInfoManager;

class SocketReconnectRunnable implements Runnable {
	final RoomActivity activity;


	SocketReconnectRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			Logger.info("RoomActivity", "重新连接socket");
			activity.closeSocket();
			activity.connectSocket(RoomInfoManager.getInstance().getRoomInfo());
		}
	}
}
