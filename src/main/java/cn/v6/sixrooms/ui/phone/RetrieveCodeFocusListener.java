/*
 * Governs the code field's clear button: on focus it appears when the trimmed code is non-empty,
 * and on blur it is hidden.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrieveCodeFocusListener implements View.OnFocusChangeListener {
	RetrieveCodeFocusListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.updateCodeClear(activity.codeEdit.getText().toString()
					.trim().length() > 0);
		} else {
			activity.hideCodeClear();
		}
	}
}
