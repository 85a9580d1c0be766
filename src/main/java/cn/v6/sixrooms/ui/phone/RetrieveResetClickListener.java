/*
 * Click handler that runs the activity's reset flow, always calling prepareReset and then reset,
 * in that order.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

class RetrieveResetClickListener implements View.OnClickListener {
	final RetrieveNameOrPasswordActivity activity;


	RetrieveResetClickListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prepareReset();
		activity.reset();
	}
}
