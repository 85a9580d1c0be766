/*
 * Dialog callback that takes no action on either button, whatever id is passed.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.common.DialogCallback;

 class ResetPasswordEmptyListener implements DialogCallback {
	ResetPasswordEmptyListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onPositive(int id) {
	}

	@Override
	public void onNegative(int id) {
	}
}
