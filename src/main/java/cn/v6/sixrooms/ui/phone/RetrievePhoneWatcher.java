/*
 * Shows the phone clear button while the field has any text. The check is untrimmed, so
 * whitespace alone shows the button although the focus listener would not.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

 class RetrievePhoneWatcher implements TextWatcher {
	RetrievePhoneWatcher(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		activity.updatePhoneClear(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
