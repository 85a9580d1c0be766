/*
 * Phone widget callback: moving on shows the verify step and then starts the resend countdown, and
 * a verify result toggles the next button and focuses the code input.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.PhoneSubmitListener;

class RegisterPhoneCallback implements PhoneSubmitListener
{
	
	final RegisterFragment fragment;
	
	RegisterPhoneCallback(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onNext()
	{
		fragment.showVerifyStep();
		fragment.phoneVerifyView.startCountdown();
	}
	
	@Override
	public void onVerifyResult(boolean hasCode)
	{
		fragment.updateNextButton(hasCode);
		fragment.codeInput.requestFocus();
	}
}
