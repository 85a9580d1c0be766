/*
 * Swaps the room's header when the switch animation ends and keeps chatLocked true while it runs.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
    final CommonRoomFragment fragment;

    SwitchAnimationListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Family rooms (roomType 1) just hide mFamilyTitle and set animState to 1. Other rooms
        // alternate between affiliateTitle and titleContainer, and animState is left unchanged.
        if (1 == this.fragment.roomActivity.roomType) {
            this.fragment.mFamilyTitle.setVisibility(View.GONE);
            fragment.animState = 1;
        } else if (fragment.affiliateTitle.getVisibility() == View.VISIBLE) {
            this.fragment.affiliateTitle.setVisibility(View.GONE);
            fragment.titleContainer.setVisibility(View.VISIBLE);
            if (fragment.hideSofa) {
                fragment.sofaView.setVisibility(View.GONE);
                fragment.sofaView.clearAnimation();
            } else {
                this.fragment.sofaView.setVisibility(View.VISIBLE);
                this.fragment.sofaView
                        .startAnimation(fragment.slideInFromBottom);
            }
            fragment.titleContainer
                    .startAnimation(fragment.slideInFromTop);
        } else if (fragment.titleContainer.getVisibility() == View.VISIBLE) {
            this.fragment.titleContainer.setVisibility(View.GONE);
            fragment.affiliateTitle.setVisibility(View.VISIBLE);
            fragment.affiliateTitle
                    .startAnimation(fragment.slideInFromTop);
            this.fragment.sofaView.setVisibility(View.GONE);
        }
        this.fragment.chatLocked = false;
        // Unmutes, then refreshes both chats after 200 ms.
        this.fragment.uiHandler.postDelayed(new SwitchPostAnimateRunnable(this), 200L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.chatLocked = true;
    }
}
