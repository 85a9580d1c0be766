/*
 * Governs the account field's clear button: on focus it appears when the trimmed account text is
 * non-empty, and on blur it is hidden.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrievePasswordFocusListener implements View.OnFocusChangeListener {
	RetrievePasswordFocusListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onFocusChange(View v,
			boolean hasFocus) {
		if (hasFocus) {
			activity.updateAccountClear(activity.accountEdit.getText()
					.toString().trim().length() > 0);
		} else {
			activity.hideAccountClear();
		}
	}
}
