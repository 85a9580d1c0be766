/*
 * Registration: the account was made (whether a captcha is still needed, whether it was made, the
 * flag, the platform's message and the new user's id), an input the platform refused (the field: 1
 * user name, 2 password, 3 phone, 4 code, 0 the request as a whole, and the message), or an error
 * code of the request.
 */
package cn.v6.sixrooms.callback;

public interface RegisterApiCallback {
	void onStatusLoaded(boolean needCaptcha, boolean registered, String flag, String content, String uid);

	void onSubmitResult(int field, String content);

	void onCodeError(int code);
}
