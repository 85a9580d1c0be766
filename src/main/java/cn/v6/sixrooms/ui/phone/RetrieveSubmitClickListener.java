/*
 * Submits only after the phone and verify code checks pass. The user name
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
		// && short-circuits, so checkVerifyCode runs only after checkPhone succeeds.
		if (activity.checkPhone() && activity.checkVerifyCode())
		{
			if (activity.isNameMode() || activity.checkUsername())
			{
				activity.submit();
			}
		}
	}
}
