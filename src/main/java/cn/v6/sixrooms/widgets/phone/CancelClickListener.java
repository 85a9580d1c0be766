/*
 * Closes the owning verification dialog when the cancel view it is attached to is clicked.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CodeVerifyDialog dialog;

	CancelClickListener(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
