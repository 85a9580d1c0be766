/*
 * Looks up the input method service and stores it on the activity, where
 * ResetPasswordSubmitListener later uses it, then toggles the soft keyboard.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

 class ResetPasswordKeyboardRunnable implements Runnable {
	ResetPasswordKeyboardRunnable(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void run() {
		activity.inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
