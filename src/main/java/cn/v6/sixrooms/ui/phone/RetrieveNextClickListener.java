/*
 * Clears the account field and hides its clear button on RetrieveNameOrPasswordActivity when
 * clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrieveNextClickListener implements View.OnClickListener {
	RetrieveNextClickListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onClick(View v) {
		activity.clearAccount();
		activity.hideAccountClear();
	}
}
