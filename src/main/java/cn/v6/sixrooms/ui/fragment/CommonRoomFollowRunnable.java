/*
 * After a follow change for uid, refreshes that user in the input dialog if it is showing and asks
 * the spectator view, when present, to reload via getDate.
 */
package cn.v6.sixrooms.ui.fragment;

class CommonRoomFollowRunnable implements Runnable {
    final CommonRoomFragment fragment;
    private final String uid;


    CommonRoomFollowRunnable(CommonRoomFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (fragment.inputDialog != null && fragment.inputDialog.isShowing()) {
            fragment.inputDialog.refreshUser(uid);
        }
        if (fragment.spectatorView != null) {
            fragment.spectatorView.getDate();
        }
    }
}
