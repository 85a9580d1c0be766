/*
 * The SDK's own sign-in (the room's sign-in prompt starts it for request code 9999): a user name,
 * prefilled with the one picked in FindUsernameActivity (UserManager.selectedUsername) or the one
 * just registered, and its password; an account with a bound phone confirms with the SMS code the
 * platform sends to it (flag 108, content the account's room number) in a CodeVerifyDialog. Signed
 * in, the screen ends with RESULT_OK. It leads on to registering (MsgVerifyFragmentActivity) and to
 * retrieving a user name or a password.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.widgets.phone.CodeSubmitListener;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;
import cn.v6.sixrooms.widgets.phone.LoginTitleBar;
import cn.v6.sixrooms.widgets.phone.LoginTitleListener;

public class UserLoginActivity extends BaseFragmentActivity implements LoginTitleListener, ResultCallback,
		CodeSubmitListener, View.OnClickListener {

	/** Flag of a sign-in that waits for the SMS code sent to the account's phone. */
	static final String FLAG_CODE_NEEDED = "108";
	private static final int REQUEST_REGISTER = 1;
	EditText usernameEdit;
	EditText passwordEdit;
	CodeVerifyDialog codeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_user_login);
		((ViewGroup) findViewById(R.id.ll_login)).addView(new LoginTitleBar(this, 1, this), 0);
		usernameEdit = findViewById(R.id.et_username);
		passwordEdit = findViewById(R.id.et_password);
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_retrieve).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserManager.selectedUsername != null) {
			usernameEdit.setText(UserManager.selectedUsername);
			UserManager.selectedUsername = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (codeDialog != null && codeDialog.isShowing()) {
			codeDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_register) {
			startActivityForResult(new Intent(this, MsgVerifyFragmentActivity.class).putExtra("from", "register"), REQUEST_REGISTER);
		} else if (v.getId() == R.id.tv_retrieve) {
			startActivity(new Intent(this, RetrieveNameOrPasswordActivity.class));
		} else if (usernameEdit.getText().toString().trim().isEmpty() || passwordEdit.length() == 0) {
			showTipDialog(this, getString(R.string.InfoAbout), getString(R.string.login_empty));
		} else {
			submit("");
		}
	}

	/** Signs in with the name and password, and the SMS code once one was sent ("" before). */
	@Override
	public void submit(String code) {
		showLoading();
		new MessageEngine(this).request("coop-mobile-login.php", "username", usernameEdit.getText().toString().trim(),
				"password", passwordEdit.getText().toString(), "code", code);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			usernameEdit.setText(data.getStringExtra("username"));
			passwordEdit.requestFocus();
		}
	}

	/** The signed-in user's info and session token. */
	@Override
	public void onSuccess(String content) {
		hideLoading();
		try {
			JsonObject o = new Gson().fromJson(content, JsonObject.class);
			UserBean user = new Gson().fromJson(o, UserBean.class);
			UserManager.signIn(user.getId(), user.getAlias(), o.get("token").getAsString());
			UserManager.setUserBean(user);
		} catch (RuntimeException e) {
			onError(1007);
			return;
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onFlagError(String flag, String content) {
		hideLoading();
		if (!FLAG_CODE_NEEDED.equals(flag)) {
			handleErrorResult(flag, content, this);
			return;
		}
		if (codeDialog == null) {
			codeDialog = new CodeVerifyDialog(this);
			codeDialog.setOnCodeSubmitListener(this);
			codeDialog.setGetCodeClickListener(v -> submit(""));
		}
		codeDialog.setGetCodeEnabled(false);
		codeDialog.showRid(content);
		codeDialog.show();
	}

	@Override
	public void onError(int code) {
		hideLoading();
		showErrorToast(code);
	}
}
