/*
 * Shows a guard status popup on the activity, anchored at guardAnchor; the popup is created on the
 * first run and the same instance is reused for later statuses.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.widgets.phone.GuardStatusPopup;

class RoomGuardRunnable implements Runnable {
	final RoomActivity activity;

	private final GuardStausBean guardStatus;


	RoomGuardRunnable(RoomActivity activity, GuardStausBean guardStatus) {
		this.activity = activity;
		this.guardStatus = guardStatus;
	}

	@Override
	public void run() {
		if (activity.guardStatusPopup == null)
			activity.guardStatusPopup = new GuardStatusPopup(activity);
		activity.guardStatusPopup.show(guardStatus, activity.guardAnchor);
	}
}
