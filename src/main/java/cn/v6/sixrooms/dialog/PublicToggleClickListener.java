/*
 * The public/anonymous toggle: going anonymous asks first (AnonymousTipListener), going public does not.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

class PublicToggleClickListener implements View.OnClickListener {
    final DialogChooseGifts owner;

    PublicToggleClickListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.publicMode) {
            owner.showTipDialog();
        } else {
            owner.publicMode = true;
            owner.showPublicMode();
        }
    }
}
