package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.callback.RegisterApiCallback;

class RegisterResultCallback implements RegisterApiCallback
{
	
	final RegisterFragment fragment;
	
	RegisterResultCallback(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCodeError(int i)
	{
		fragment.clearCodeError();
		fragment.activity.hideLoading();
		fragment.activity.showErrorToast(i);
	}
	
	@Override
	public void onStatusLoaded(boolean flag, boolean flag1, String s, String s1, String s2)
	{
		fragment.statusLoaded = true;
		fragment.activity.hideLoading();
		fragment.statusCode = s;
		fragment.statusMessage = s1;
		if (!flag && flag1)
		{
			fragment.finishWithResult();
		}
	}
	
	@Override
	public void onSubmitResult(int i, String s)
	{
		fragment.inputMethodManager.hideSoftInputFromWindow(fragment.activity.getWindow().getDecorView().getWindowToken(), 2);
		fragment.showSubmitError(i, s);
		fragment.activity.hideLoading();
	}
}
