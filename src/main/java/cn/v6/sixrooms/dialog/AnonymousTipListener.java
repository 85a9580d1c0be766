/*
 * Yes to the anonymity question turns the chooser anonymous.
 */
package cn.v6.sixrooms.dialog;

import cn.v6.sixrooms.common.DialogCallback;

/**
 * Answers the question asked before going anonymous: yes clears the chooser's publicMode, then
 * calls showAnonymousMode; no leaves the chooser public.
 */
class AnonymousTipListener implements DialogCallback {
    final DialogChooseGifts owner;

    AnonymousTipListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(int which) {
        owner.publicMode = false;
        owner.showAnonymousMode();
    }

    @Override
    public void onNegative(int which) {
    }
}
