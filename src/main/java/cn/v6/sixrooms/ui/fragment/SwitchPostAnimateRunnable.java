/*
 * Refreshes the public chat and then the private chat once the delay after the switch animation
 * has passed.
 */
package cn.v6.sixrooms.ui.fragment;

class SwitchPostAnimateRunnable implements Runnable {
    final SwitchAnimationListener listener;

    SwitchPostAnimateRunnable(SwitchAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.refreshPublicChat();
        this.listener.fragment.refreshPrivateChat();
    }
}
