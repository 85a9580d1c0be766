/*
 * Starts the activity's viewAnimation on its animationView when run.
 */
package cn.v6.sixrooms.ui.phone;

class RoomAnimationRunnable implements Runnable {
	final RoomActivity activity;


	RoomAnimationRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.animationView.startAnimation(activity.viewAnimation);
	}
}
