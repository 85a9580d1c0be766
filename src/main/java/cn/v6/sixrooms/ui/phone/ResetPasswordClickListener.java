/*
 * Sends the reset request through requestReset on every click, with no checks of its own.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class ResetPasswordClickListener implements View.OnClickListener {
	ResetPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onClick(View v) {
		activity.requestReset();
	}
}
