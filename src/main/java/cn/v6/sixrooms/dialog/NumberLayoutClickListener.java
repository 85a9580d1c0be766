/*
 * The count button opens the preset counts above it, its arrow turned up.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

class NumberLayoutClickListener implements View.OnClickListener {
    final DialogChooseGifts owner;

    NumberLayoutClickListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.upArrow.setSelected(true);
        owner.numberPopup.showAsDropDown(v, 0, -(v.getHeight() + owner.numberPopup.getHeight()));
    }
}
