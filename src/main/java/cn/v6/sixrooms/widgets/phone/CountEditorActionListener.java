/*
 * The keyboard's done key on the gift count closes the keyboard.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CountEditorActionListener implements TextView.OnEditorActionListener {

	final GiftDialog dialog;

	CountEditorActionListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			dialog.hideKeyboard();
			return true;
		}
		return false;
	}
}
