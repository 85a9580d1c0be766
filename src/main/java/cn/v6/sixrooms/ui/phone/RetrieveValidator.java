/*
 * Decides whether a verification code may be sent. Name mode needs a valid account, the other mode
 * needs a valid account and ID card, and both then defer to canSendCode.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PhoneSendListener;

 class RetrieveValidator implements PhoneSendListener {
	RetrieveValidator(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public boolean isValid() {
		// Stays false whenever a field check fails, so canSendCode is never consulted in that
		// case.
		boolean isValid = false;
		if (activity.isNameMode()) {
			if (activity.checkAccount()) {
				isValid = activity.verifyController.canSendCode();
			}
		} else if (activity.checkAccount() && activity.checkIdCard()) {
			isValid = activity.verifyController.canSendCode();
		}

		return isValid;
	}
}
