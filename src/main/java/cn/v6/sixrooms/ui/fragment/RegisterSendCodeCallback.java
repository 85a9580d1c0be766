/*
 * SMS callback that reports a send failure through the activity's handleErrorResult, using the
 * fixed flag "001" and the server message, and reaches the activity through the owning listener's
 * fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.callback.SmsCallback;

class RegisterSendCodeCallback implements SmsCallback
{
	final RegisterSendCodeListener listener;
	
	RegisterSendCodeCallback(RegisterSendCodeListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onErrorMessage(String content)
	{
		listener.fragment.activity.handleErrorResult("001", content, listener.fragment.activity);
	}
}
