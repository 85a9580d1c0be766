/*
 * Governs the ID card clear button: on focus it appears when the trimmed text is non-empty, so
 * blanks keep it hidden, and on blur it is hidden.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrieveFieldFocusListener implements View.OnFocusChangeListener {
	RetrieveFieldFocusListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.updateIdCardClear(activity.idCardEdit.getText().toString()
					.trim().length() > 0);
		} else {
			activity.hideIdCardClear();
		}
	}
}
