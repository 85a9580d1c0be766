/*
 * Drives RoomUpgradePopupManager: message 0 shows the oldest queued upgrade, and message 1
 * dismisses the current popup when its display time ends.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RoomUpgradeMsg;

class RoomUpgradePopupHandler extends Handler {
	final RoomUpgradePopupManager manager;


	RoomUpgradePopupHandler(RoomUpgradePopupManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 显示下一条
		case RoomUpgradePopupManager.MSG_SHOW_NEXT:
			// Taking from the front keeps queued upgrades in arrival order.
			manager.showPopup(manager.pendingMsgs.remove(0));
			break;
		// 到时消失
		case RoomUpgradePopupManager.MSG_DISMISS:
			manager.currentPopup.dismiss();
			break;
		}
	}
}
