/*
 * Handles registration API results for the fragment; every path hides the activity's loading
 * indicator.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.inputmethod.InputMethodManager;

import cn.v6.sixrooms.callback.RegisterApiCallback;

class RegisterResultCallback implements RegisterApiCallback
{
	
	final RegisterFragment fragment;
	
	RegisterResultCallback(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCodeError(int code)
	{
		fragment.clearCodeError();
		fragment.activity.hideLoading();
		fragment.activity.showErrorToast(code);
	}
	
	@Override
	public void onStatusLoaded(boolean needCaptcha, boolean registered, String flag, String content, String uid)
	{
		// The flag and message are stored on the fragment, and it finishes only when no captcha is
		// needed and the account is registered; otherwise it stays open.
		fragment.statusLoaded = true;
		fragment.activity.hideLoading();
		fragment.statusCode = flag;
		fragment.statusMessage = content;
		if (!needCaptcha && registered)
		{
			fragment.finishWithResult();
		}
	}
	
	@Override
	public void onSubmitResult(int field, String content)
	{
		// The keyboard is hidden through the decor view's window token before the field error is
		// shown.
		fragment.inputMethodManager.hideSoftInputFromWindow(fragment.activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		fragment.showSubmitError(field, content);
		fragment.activity.hideLoading();
	}
}
