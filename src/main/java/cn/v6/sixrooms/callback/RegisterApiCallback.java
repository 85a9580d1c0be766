/*
 * Registration: the platform's answer to a register request (whether the captcha must be shown,
 * whether the account was made, the flag, its message and the new user's id), or an input the
 * platform refused (the field, 1 user name, 2 password, 3 phone, 4 code, and the message).
 */
package cn.v6.sixrooms.callback;

public interface RegisterApiCallback extends ApiErrorCallback {
	void onStatusLoaded(boolean needCaptcha, boolean registered, String flag, String content, String uid);

	void onSubmitResult(int field, String content);
}
