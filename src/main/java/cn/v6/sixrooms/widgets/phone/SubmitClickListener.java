/*
 * Passes the code field's text to the dialog's submit listener when the confirm view is clicked.
 */
package cn.v6.sixrooms.widgets.phone;

import android.text.TextUtils;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final CodeVerifyDialog dialog;

	SubmitClickListener(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		String text = dialog.codeInput.getText().toString();
		// Empty text or no registered listener makes the click do nothing.
		if (!TextUtils.isEmpty(text) && dialog.listener != null) {
			dialog.listener.submit(text);
		}
	}
}
