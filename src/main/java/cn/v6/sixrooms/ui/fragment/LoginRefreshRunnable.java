/*
 * After the user has signed in: shows the red packets, which a visitor doesn't see, and redraws
 * the follow button.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class LoginRefreshRunnable implements Runnable {
	final CommonRoomFragment fragment;

	LoginRefreshRunnable(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.redCount.setVisibility(View.VISIBLE);
		fragment.postRefresh();
	}
}
