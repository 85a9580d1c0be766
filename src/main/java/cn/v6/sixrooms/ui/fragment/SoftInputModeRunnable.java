/*
 * Applies a fixed soft-input mode to the room activity's window whenever the runnable is executed.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.WindowManager;

class SoftInputModeRunnable implements Runnable {
    final CommonRoomFragment fragment;

    SoftInputModeRunnable(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.roomActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
