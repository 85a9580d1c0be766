/*
 * Enables the follow button again and calls postRefresh, without any animation.
 */
package cn.v6.sixrooms.ui.fragment;

class ButtonResetRunnable implements Runnable {
    final CommonRoomFragment fragment;

    ButtonResetRunnable(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.followPart.setEnabled(true);
        fragment.postRefresh();
    }
}
