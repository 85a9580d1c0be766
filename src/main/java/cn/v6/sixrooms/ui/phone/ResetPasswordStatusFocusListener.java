/*
 * Shows passwordStatusView only while the password field has focus and holds non-blank text.
 * Losing focus or blank text hides it.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class ResetPasswordStatusFocusListener implements View.OnFocusChangeListener {
	ResetPasswordStatusFocusListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.passwordEdit.getText().toString().trim().length() > 0)
		{
			activity.passwordStatusView.show();
		}
		else
		{
			activity.passwordStatusView.hide();
		}
	}
}
