/*
 * Applies a fixed soft-input mode to the room activity's window whenever the runnable is executed.
 */
package cn.v6.sixrooms.ui.fragment;

class SoftInputModeRunnable implements Runnable {
    final CommonRoomFragment fragment;

    SoftInputModeRunnable(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // SOFT_INPUT_STATE_HIDDEN | SOFT_INPUT_ADJUST_RESIZE
        this.fragment.roomActivity.getWindow().setSoftInputMode(18);
    }
}
