/*
 * The check button of the typed count applies it.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

class NumberButtonClickListener implements View.OnClickListener {
    final DialogChooseGifts owner;

    NumberButtonClickListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onNumberInputDone();
    }
}
