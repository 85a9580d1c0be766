/*
 * Generic API error callback for the register fragment; numeric codes go to showErrorToast, and
 * failures with a flag and message go to handleErrorResult.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.callback.ApiErrorCallback;

class RegisterErrorCallback implements ApiErrorCallback
{
	final RegisterFragment fragment;
	
	RegisterErrorCallback(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCodeError(int code)
	{
		fragment.activity.showErrorToast(code);
	}
	
	@Override
	public void onFailed(String flag, String content)
	{
		fragment.activity.handleErrorResult(flag, content, fragment.activity);
	}
}
