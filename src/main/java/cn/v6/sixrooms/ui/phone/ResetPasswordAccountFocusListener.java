/*
 * On focus, shows the account clear button only when the trimmed account text is non-empty, so " "
 * leaves it hidden. On blur it hides the button.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class ResetPasswordAccountFocusListener implements View.OnFocusChangeListener {
	ResetPasswordAccountFocusListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.updateAccountClear(activity.accountEdit.getText()
					.toString().trim().length() > 0);
		} else {
			activity.hideAccountClear();
		}
	}
}
