/*
 * Retries the reset by calling requestReset again when the positive button is pressed; the
 * negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.common.DialogCallback;

 class ResetPasswordRetryListener implements DialogCallback {
	ResetPasswordRetryListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onPositive(int id) {
		activity.requestReset();
	}

	@Override
	public void onNegative(int id) {
	}
}
