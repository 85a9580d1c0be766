/*
 * The gift count in focus opens the number keyboard; out of focus, an empty count goes back to 1.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CountFocusChangeListener implements View.OnFocusChangeListener {

	final GiftDialog dialog;

	CountFocusChangeListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
		} else if (TextUtils.isEmpty(dialog.countEdit.getText())) {
			dialog.countEdit.setText("1");
		}
	}
}
