/*
 * Fetches the input method service into the activity's inputMethodManager field and toggles the
 * soft keyboard, the same steps the reset screen takes.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

 class RetrieveKeyboardRunnable implements Runnable {
	RetrieveKeyboardRunnable(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void run() {
		activity.inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
