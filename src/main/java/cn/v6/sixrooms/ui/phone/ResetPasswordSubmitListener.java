/*
 * Hides the keyboard first, then starts the reset only if hasInvalidInput reports no
 * problem.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

 class ResetPasswordSubmitListener implements View.OnClickListener {
	ResetPasswordSubmitListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onClick(View v) {
		// inputMethodManager must already be assigned before a click;
		// ResetPasswordKeyboardRunnable is one place that assigns it.
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		if (activity.hasInvalidInput())
		{
			return;
		}
		activity.start();
	}
}
