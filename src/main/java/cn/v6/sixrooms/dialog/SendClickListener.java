/*
 * The send button: the choice goes to the RoomControl and the dialog closes as sent.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final DialogChooseGifts owner;

    SendClickListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sent = true;
        owner.sendGift();
    }
}
