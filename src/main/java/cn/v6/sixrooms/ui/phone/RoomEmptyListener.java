/*
 * Dialog callback whose positive and negative handlers are both empty, so neither button triggers
 * any action here.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.common.DialogCallback;

class RoomEmptyListener implements DialogCallback {
	final RoomActivity activity;


	RoomEmptyListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(int which) {
	}

	@Override
	public void onNegative(int which) {
	}
}
