/*
 * Governs the name field's clear button: on focus it appears when the trimmed name is non-empty,
 * and on blur it is hidden.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrieveAccountFocusListener implements View.OnFocusChangeListener {
	RetrieveAccountFocusListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.updateNameClear(activity.nameEdit.getText().toString()
					.trim().length() > 0);
		} else {
			activity.hideNameClear();
		}
	}
}
