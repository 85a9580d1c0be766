/*
 * The preset counts closed: the count button's arrow turns down again.
 */
package cn.v6.sixrooms.dialog;

import android.widget.PopupWindow;

class NumberPopupDismissListener implements PopupWindow.OnDismissListener {
    final DialogChooseGifts owner;

    NumberPopupDismissListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.upArrow.setSelected(false);
    }
}
