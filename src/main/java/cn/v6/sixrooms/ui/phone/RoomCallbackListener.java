/*
 * Dialog callback that passes its stored text and an empty string to onDialogConfirm on the
 * positive button; the negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.common.DialogCallback;

class RoomCallbackListener implements DialogCallback {
	final RoomActivity activity;
	
	private final String text;


	RoomCallbackListener(RoomActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onPositive(int which) {
		activity.onDialogConfirm(text, "");
	}

	@Override
	public void onNegative(int which) {
	}
}
