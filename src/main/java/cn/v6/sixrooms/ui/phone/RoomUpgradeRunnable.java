/*
 * Hands an upgrade message to the activity's popup manager, creating the manager on first use and
 * reusing it afterwards.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RoomUpgradeMsg;

class RoomUpgradeRunnable implements Runnable {
	final RoomActivity activity;

	private final RoomUpgradeMsg upgradeMsg;


	RoomUpgradeRunnable(RoomActivity activity, RoomUpgradeMsg upgradeMsg) {
		this.activity = activity;
		this.upgradeMsg = upgradeMsg;
	}

	@Override
	public void run() {
		if (activity.upgradePopupManager == null) {
			activity.upgradePopupManager = new RoomUpgradePopupManager(activity);
		}
		// enqueue throws off the thread named main, so this runnable must run there.
		activity.upgradePopupManager.enqueue(upgradeMsg);
	}
}
