/*
 * Updates the account clear button on every edit and shows it for any non-empty text. The length
 * is untrimmed, so a single space shows the button even though the focus listener would hide it.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

 class ResetPasswordAccountWatcher implements TextWatcher {
	ResetPasswordAccountWatcher(ResetPasswordActivity activity) {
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
		activity.updateAccountClear(s.length() > 0);
	}
}
