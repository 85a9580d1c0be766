/*
 * Hides the user menu once its closing animation has ended.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class PublicMenuCloseListener implements Animation.AnimationListener {
	final CommonRoomFragment fragment;

	PublicMenuCloseListener(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This runs only after the animation has ended, so the menu stays drawn while it slides
		// out; GONE then takes it out of both layout and touch.
		fragment.menuLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
