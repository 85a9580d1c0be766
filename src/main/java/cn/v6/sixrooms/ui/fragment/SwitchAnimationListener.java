/*
 * Swaps the room's header when the switch animation ends and keeps isMuted true while it runs.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
    final CommonRoomFragment fragment;

    SwitchAnimationListener(CommonRoomFragment paramCommonRoomFragment) {
        this.fragment = paramCommonRoomFragment;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        // Family rooms (roomType 1) just hide familyTitle and set animState to 1. Other rooms
        // alternate between affiliateTitle and titleLayout, and animState is left unchanged.
        if (1 == this.fragment.roomActivity.roomType) {
            this.fragment.familyTitle.setVisibility(View.GONE);
            fragment.animState = 1;
        } else if (fragment.affiliateTitle.getVisibility() == View.VISIBLE) {
            this.fragment.affiliateTitle.setVisibility(View.GONE);
            fragment.titleLayout.setVisibility(View.VISIBLE);
            if (fragment.sofaHidden) {
                fragment.sofaView.setVisibility(View.GONE);
                fragment.sofaView.clearAnimation();
            } else {
                this.fragment.sofaView.setVisibility(View.VISIBLE);
                this.fragment.sofaView
                        .startAnimation(fragment.slideInFromBottom);
            }
            fragment.titleLayout
                    .startAnimation(fragment.slideInFromTop);
        } else if (fragment.titleLayout.getVisibility() == View.VISIBLE) {
            this.fragment.titleLayout.setVisibility(View.GONE);
            fragment.affiliateTitle.setVisibility(View.VISIBLE);
            fragment.affiliateTitle
                    .startAnimation(fragment.slideInFromTop);
            this.fragment.sofaView.setVisibility(View.GONE);
        }
        this.fragment.isMuted = false;
        // Unmutes, then refreshes both chats after 200 ms.
        this.fragment.uiHandler.postDelayed(new SwitchPostAnimateRunnable(this), 200L);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
        fragment.isMuted = true;
    }
}
