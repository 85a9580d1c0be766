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
	public void onCodeError(int i)
	{
		fragment.activity.showErrorToast(i);
	}
	
	@Override
	public void onFailed(String s, String s2)
	{
		fragment.activity.handleErrorResult(s, s2, fragment.activity);
	}
}
