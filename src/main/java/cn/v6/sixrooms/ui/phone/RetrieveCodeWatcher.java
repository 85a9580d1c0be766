/*
 * Keeps the submit button of RetrieveNameOrPasswordActivity in step with the code field: any text
 * enables it, and an empty field disables it.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

class RetrieveCodeWatcher implements TextWatcher {
	final RetrieveNameOrPasswordActivity activity;


	RetrieveCodeWatcher(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every change, so deleting the last character turns submitting off again.
		activity.setSubmitEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
