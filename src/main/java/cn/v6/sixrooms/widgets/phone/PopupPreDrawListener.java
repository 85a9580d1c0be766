/*
 * Waits for the recipient popup's list to be measured, then closes the popup and replays the
 * anchor's click, so the click handling runs again with a real height.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.ViewTreeObserver;

class PopupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final GiftDialog dialog;

	PopupPreDrawListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public boolean onPreDraw() {
		int height = dialog.giftPopup.getListView().getMeasuredHeight();
		if (dialog.popupShowing && height != 0) {
			dialog.giftPopup.dismissPopup();
			dialog.giftPopup.getPopupView().getViewTreeObserver()
					.removeOnPreDrawListener(this);
			dialog.selectChatView.performClick();
		}
		// Returning false cancels the current drawing pass on every call.
		return false;
	}
}
