/*
 * Reacts to the input widget's keyboard events. A toggle sets password visibility from the flag,
 * focuses the password field and hides the account clear button. A dismissal ends input through
 * onInputDone.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PhoneSubmitListener;

 class ResetPasswordInputListener implements PhoneSubmitListener {
	ResetPasswordInputListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onKeyboardToggled(boolean showKeyboard) {
		activity.setPasswordVisible(showKeyboard);
		activity.passwordEdit.requestFocus();
		activity.hideAccountClear();
	}

	@Override
	public void onKeyboardDismissed() {
		activity.onInputDone();
	}
}
