/*
 * Empties the account field and hides its clear button when the bound view is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class ResetPasswordNextClickListener implements View.OnClickListener {
	ResetPasswordNextClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onClick(View v) {
		activity.clearAccount();
		activity.hideAccountClear();
	}
}
