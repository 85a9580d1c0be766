/*
 * Shows the password clear button while the field holds any characters. The length is untrimmed,
 * so spaces alone count, unlike the trimmed checks in the focus listeners.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

 class ResetPasswordPwdWatcher implements TextWatcher {
	ResetPasswordPwdWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updatePasswordClear(s.length() > 0);
	}
}
