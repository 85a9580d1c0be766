/*
 * Governs the phone field's clear button: on focus it appears when the trimmed phone text is
 * non-empty, and on blur it is hidden.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrievePhoneFocusListener implements View.OnFocusChangeListener {
	RetrievePhoneFocusListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onFocusChange(View v,
			boolean hasFocus) {
		if (hasFocus) {
			activity.updatePhoneClear(activity.phoneEdit.getText()
					.toString().trim().length() > 0);
		} else {
			activity.hidePhoneClear();
		}
	}
}
