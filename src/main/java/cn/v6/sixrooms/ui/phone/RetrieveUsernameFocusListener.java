/*
 * Governs the user name clear button: on focus it appears when the trimmed text is non-empty, so
 * blanks keep it hidden, and on blur it is hidden.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrieveUsernameFocusListener implements View.OnFocusChangeListener {
	RetrieveUsernameFocusListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.updateUsernameClear(activity.usernameEdit.getText().toString()
					.trim().length() > 0);
		} else {
			activity.hideUsernameClear();
		}
	}
}
