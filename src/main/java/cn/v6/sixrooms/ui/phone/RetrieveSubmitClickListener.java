/*
 * Submits through verifyController only after the account and verify code checks pass. The ID card
 * is checked only outside name mode.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrieveSubmitClickListener implements View.OnClickListener {
	RetrieveSubmitClickListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onClick(View v) {
		// && short-circuits, so checkVerifyCode runs only after checkAccount succeeds.
		if (activity.checkAccount() && activity.checkVerifyCode())
		{
			if (activity.isNameMode() || activity.checkIdCard())
			{
				activity.verifyController.submit();
			}
		}
	}
}
