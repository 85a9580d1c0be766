/*
 * Runnable that makes the activity's loading view visible when run.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

class RoomShowLoadingRunnable implements Runnable {
	final RoomActivity activity;


	RoomShowLoadingRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
