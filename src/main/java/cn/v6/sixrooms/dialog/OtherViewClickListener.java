/*
 * A tap beside the gift chooser closes it.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

class OtherViewClickListener implements View.OnClickListener {
    final DialogChooseGifts owner;

    OtherViewClickListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
    }
}
