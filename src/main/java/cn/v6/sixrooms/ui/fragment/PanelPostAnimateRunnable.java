/*
 * Refreshes the public chat and then the private chat once the delay after the panel animation has
 * passed.
 */
package cn.v6.sixrooms.ui.fragment;

class PanelPostAnimateRunnable implements Runnable {
    final PanelAnimationListener listener;

    PanelPostAnimateRunnable(PanelAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.refreshPublicChat();
        this.listener.fragment.refreshPrivateChat();
    }
}
