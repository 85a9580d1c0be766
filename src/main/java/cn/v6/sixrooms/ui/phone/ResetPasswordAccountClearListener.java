/*
 * Empties the account field and hides its clear button when the bound view is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class ResetPasswordAccountClearListener implements View.OnClickListener {
	ResetPasswordAccountClearListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onClick(View v) {
		activity.clearAccount();
		activity.hideAccountClear();
	}
}
