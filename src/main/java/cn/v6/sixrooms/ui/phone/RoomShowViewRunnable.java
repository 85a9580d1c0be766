/*
 * Runnable that makes the activity's content layout visible on whatever thread runs it.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

class RoomShowViewRunnable implements Runnable {
	final RoomActivity activity;


	RoomShowViewRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contentLayout.setVisibility(View.VISIBLE);
	}
}
