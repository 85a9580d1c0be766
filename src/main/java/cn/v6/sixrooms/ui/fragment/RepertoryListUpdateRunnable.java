/*
 * Stores a new repertory list on the fragment, even when no gift dialog exists, so a dialog opened
 * later can read it. An open dialog is refreshed at once.
 */
package cn.v6.sixrooms.ui.fragment;

import java.util.ArrayList;

class RepertoryListUpdateRunnable implements Runnable {

    private final ArrayList list;
    final CommonRoomFragment fragment;

    RepertoryListUpdateRunnable(CommonRoomFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.repertoryList = this.list;
        if (fragment.giftDialog != null) {
            fragment.giftDialog.updateRepertoryList(fragment.repertoryList);
        }
    }
}
