/*
 * Sends the gift dialog's choice over the room's chat socket: the selected gift, the count typed
 * or picked, to the chosen user or else the room's anchor; the chat server answers with the gift
 * message, the new coin balance and the bag's counts. Without a gift, a count or a signed-in
 * user it says so instead.
 */
package cn.v6.sixrooms.widgets.phone;

import android.text.TextUtils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.UserManager;

class SendGiftRunnable implements Runnable {

	final GiftDialog dialog;

	SendGiftRunnable(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void run() {
		String count = dialog.countEdit.getText().toString().trim();
		if (dialog.selectedGift == null || dialog.selectedGift.getId() == null) {
			dialog.showMessage(dialog.activity.getString(R.string.str_gift_empty));
		} else if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0) {
			dialog.showMessage(dialog.activity.getString(R.string.gift_count_empty));
		} else if (UserManager.getLoginUser() == null) {
			dialog.activity.showLoginDialog();
		} else if (dialog.activity.chatSocket != null) {
			String roomId = dialog.roomInfo.getId();
			dialog.activity.chatSocket.sendGiftCommand(
					TextUtils.isEmpty(dialog.secondaryName) ? roomId : dialog.secondaryName, roomId,
					dialog.selectedGift.getId(), count);
			dialog.dismiss();
		}
	}
}
