/*
 * Confirms a send-code request: a valid phone starts the SMS send and returns true, and any other
 * case shows a toast and returns false.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.PhoneNumberValidator;
import cn.v6.sixrooms.common.ToastUtil;
import cn.v6.sixrooms.widgets.phone.PhoneSendListener;

class RegisterSendCodeListener implements PhoneSendListener
{
	
	final RegisterFragment fragment;
	
	RegisterSendCodeListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onConfirm()
	{
		// Any exception from validation or sending is caught and reported with the empty-phone
		// toast instead of propagating.
		try
		{
			if (PhoneNumberValidator.isValidPhoneNumber(fragment.getPhone()))
			{
				fragment.smsSender.sendCode(fragment.getPhone(), new RegisterSendCodeCallback(this));
				return true;
			}
			ToastUtil.showToastRes(R.string.phone_number_error);
		}
		catch (Exception e)
		{
			ToastUtil.showToastRes(R.string.phone_number_empty);
		}
		return false;
	}
}
