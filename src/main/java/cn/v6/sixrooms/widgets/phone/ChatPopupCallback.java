/*
 * The gift dialog's side of its target popup: the chosen user becomes the gift's target, and a
 * closed popup is marked closed, so the next tap on the target opens it again.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.UserInfoBean;

public class ChatPopupCallback {

	final GiftDialog dialog;

	ChatPopupCallback(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	public void onUserSelected(UserInfoBean user) {
		dialog.setNickname(user.getUname(), user.getUid());
	}

	public void onDismiss() {
		dialog.popupShowing = false;
	}
}
