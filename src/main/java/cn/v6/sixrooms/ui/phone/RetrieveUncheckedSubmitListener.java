/*
 * Click handler that runs the activity's submit flow, always calling prepareSubmit before submit,
 * whichever view was clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

class RetrieveUncheckedSubmitListener implements View.OnClickListener {
	final RetrieveNameOrPasswordActivity activity;


	RetrieveUncheckedSubmitListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prepareSubmit();
		activity.submit();
	}
}
