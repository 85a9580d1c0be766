/*
 * Detects the soft keyboard from layout height and hides the dialog's bottom area while the
 * keyboard is shown.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.ViewTreeObserver;

class GiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GiftDialog dialog;

	GiftLayoutListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void onGlobalLayout() {
		// A dialog shorter than 80% of the root counts as keyboard-up: with a 2000 px root and a
		// 1500 px dialog, 1500 − 1600 = −100.
		float heightDiff = dialog.dialogLayout.getHeight() - dialog.dialogLayout.getRootView().getHeight()
				* 0.8f;
		if (heightDiff < 0) {
			dialog.isKeyboardShown = true;
			dialog.setBottomVisibility(View.GONE);
		} else {
			dialog.isKeyboardShown = false;
			dialog.setBottomVisibility(View.VISIBLE);
		}
	}
}
