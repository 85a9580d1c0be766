/*
 * Registers an account (MessageEngine): user name and password, the phone and the SMS code sent to
 * it, and the passed captcha. Made: onStatusLoaded(false, true, "001", message, uid). A field the
 * platform refuses ("101" user name, "102" password, "103" phone, "104" code): onSubmitResult with
 * the field 1 to 4; any other refusal (such as a captcha that did not pass): onSubmitResult(0, message).
 */
package cn.v6.sixrooms.engine;

import com.google.gson.JsonObject;

import cn.v6.sixrooms.callback.RegisterApiCallback;

public class RegisterEngine implements ResultCallback {

	final RegisterApiCallback callback;
	private String username;
	private String password;
	private String challenge;
	private String validate;
	private String seccode;
	private String phone;
	private String code;

	public RegisterEngine(RegisterApiCallback callback) {
		this.callback = callback;
	}

	public void setAccount(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public void setGeetestResult(String challenge, String validate, String seccode) {
		this.challenge = challenge;
		this.validate = validate;
		this.seccode = seccode;
	}

	public void setPhoneNumber(String phone) {
		this.phone = phone;
	}

	public void setVerifyCode(String code) {
		this.code = code;
	}

	public void register() {
		new MessageEngine(this).request("coop-mobile-register.php", "username", username, "password", password, "mobile",
				phone, "code", code, "geetest_challenge", challenge, "geetest_validate", validate, "geetest_seccode", seccode);
	}

	@Override
	public void onSuccess(String content) {
		try {
			JsonObject o = ProfileEngine.GSON.fromJson(content, JsonObject.class);
			callback.onStatusLoaded(false, true, "001", o.get("msg").getAsString(), o.get("uid").getAsString());
		} catch (RuntimeException e) {
			callback.onCodeError(1007);
		}
	}

	@Override
	public void onFlagError(String flag, String content) {
		int field = "101".equals(flag) ? 1 : "102".equals(flag) ? 2 : "103".equals(flag) ? 3 : "104".equals(flag) ? 4 : 0;
		callback.onSubmitResult(field, content);
	}

	@Override
	public void onError(int code) {
		callback.onCodeError(code);
	}
}
