/*
 * Runnable that calls RoomActivity.refresh when it is posted or scheduled.
 */
package cn.v6.sixrooms.ui.phone;

class RoomRefreshRunnable implements Runnable {
	final RoomActivity activity;


	RoomRefreshRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refresh();
	}
}
