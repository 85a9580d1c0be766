/*
 * Handles a tap on the room view by closing one layer at a time: an open gift dialog is dismissed
 * first, otherwise a visible song menu is hidden, otherwise the controls change according to
 * animState.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class CommonRoomClickListener implements View.OnClickListener {
    final CommonRoomFragment fragment;

    CommonRoomClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.giftDialog == null || !fragment.giftDialog.isShowing()) {
            if (fragment.musicPage == null || !fragment.musicPage.songMenuLayout.isShown()) {
                switch (fragment.animState) {
                    case 0:
                        // In state 0 the controls slide in only once, because mSofaShown blocks
                        // later slides.
                        if (!fragment.mSofaShown) {
                            fragment.slideInControls();
                            fragment.mSofaShown = true;
                            return;
                        }
                        return;
                    // State 1 shows the controls, state 2 hides them, and any other state does
                    // nothing.
                    case 1:
                        fragment.showControls();
                        return;
                    case 2:
                        fragment.hideControls();
                        return;
                    default:
                        return;
                }
            }
            fragment.musicPage.songMenuLayout.setVisibility(View.GONE);
            return;
        }
        fragment.giftDialog.dismiss();
    }
}
