/*
 * Decides whether a verification code may be sent. Name mode needs a valid phone, the other mode
 * needs a valid phone and user name, and both then defer to canSendCode.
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
			if (activity.checkPhone()) {
				isValid = activity.canSendCode();
			}
		} else if (activity.checkPhone() && activity.checkUsername()) {
			isValid = activity.canSendCode();
		}

		return isValid;
	}
}
