/*
 * Clears the phone field and hides its clear button on RetrieveNameOrPasswordActivity when
 * clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrievePhoneClearListener implements View.OnClickListener {
	RetrievePhoneClearListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onClick(View v) {
		activity.clearPhone();
		activity.hidePhoneClear();
	}
}
