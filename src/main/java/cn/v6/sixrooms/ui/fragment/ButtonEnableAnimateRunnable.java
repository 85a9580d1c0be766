/*
 * When run, enables the follow button again, plays the fragment's blink animation on it, then
 * calls postRefresh.
 */
package cn.v6.sixrooms.ui.fragment;

class ButtonEnableAnimateRunnable implements Runnable {
    final CommonRoomFragment fragment;

    ButtonEnableAnimateRunnable(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.followPart.setEnabled(true);
        this.fragment.followPart
                .startAnimation(fragment.blinkAnimation);
        fragment.postRefresh();
    }
}
