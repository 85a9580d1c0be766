/*
 * Shows the count input row once the keyboard is up.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

class NumberInputRunnable implements Runnable {
    final DialogChooseGifts owner;

    NumberInputRunnable(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.numberInputLayout.setVisibility(View.VISIBLE);
    }
}
