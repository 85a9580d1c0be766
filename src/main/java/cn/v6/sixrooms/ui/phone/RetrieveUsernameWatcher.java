/*
 * Updates the user name clear button from the watched text and shows it for any non-empty length.
 * The check is untrimmed, so whitespace alone shows it, unlike RetrieveUsernameFocusListener.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

 class RetrieveUsernameWatcher implements TextWatcher {
	RetrieveUsernameWatcher(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		activity.updateUsernameClear(s.length() > 0);
	}
}
