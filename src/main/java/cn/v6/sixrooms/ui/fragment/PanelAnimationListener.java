/*
 * Tracks the panel animation: chatLocked is true while it runs and false after it ends. At the end,
 * animState is set to 2 for family rooms or when the affiliate title is hidden, and to 1
 * otherwise. Both chats are refreshed 200 ms later.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final CommonRoomFragment fragment;

    PanelAnimationListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (1 == this.fragment.roomActivity.roomType) {
            this.fragment.mFamilyTitle.setVisibility(View.VISIBLE);
            fragment.animState = 2;
        } else if (this.fragment.affiliateTitle.getVisibility() == View.VISIBLE) {
            fragment.animState = 1;
        } else {
            fragment.animState = 2;
        }
        this.fragment.chatLocked = false;
        this.fragment.uiHandler.postDelayed(new PanelPostAnimateRunnable(this), 200L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.chatLocked = true;
    }
}
