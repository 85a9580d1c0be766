/*
 * Sets a new password (extras "username" and "ticket", the platform's proof that the user's phone
 * was verified in RetrieveNameOrPasswordActivity). Done: a dialog whose OK ends both screens; a
 * refusal offers to try again. A swipe that opens the sliding menu closes it.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.widgets.phone.PasswordStatusView;

/**
 * The screen is its own ResultCallback for the reset request: start shows the loading view, and
 * each of onSuccess, onFlagError and onError hides it again before showing its result.
 */
public class ResetPasswordActivity extends BaseFragmentActivity implements ResultCallback {

	EditText accountEdit;
	EditText passwordEdit;
	View accountClear;
	View passwordClear;
	/** the password rule, shown while a password is typed */
	PasswordStatusView passwordStatusView;
	InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_reset_password);
		((SlidingMenu) findViewById(R.id.sliding_menu)).setOnOpenedListener(new ResetPasswordMenuListener(this));
		((TextView) findViewById(R.id.tv_title)).setText(R.string.retrieve_password_title);
		findViewById(R.id.iv_back).setOnClickListener(v -> ((SlidingMenu) findViewById(R.id.sliding_menu)).showMenu());
		accountEdit = findViewById(R.id.et_username);
		passwordEdit = findViewById(R.id.et_password);
		accountClear = findViewById(R.id.iv_username_clear);
		passwordClear = findViewById(R.id.iv_password_clear);
		passwordStatusView = findViewById(R.id.tv_password_tip);
		// The account field starts with the "username" extra but stays editable, so requestReset
		// sends whatever trimmed text it holds at submit time.
		accountEdit.setText(getIntent().getStringExtra("username"));
		accountEdit.addTextChangedListener(new ResetPasswordAccountWatcher(this));
		accountEdit.setOnFocusChangeListener(new ResetPasswordAccountFocusListener(this));
		accountClear.setOnClickListener(new ResetPasswordAccountClearListener(this));
		passwordEdit.addTextChangedListener(new ResetPasswordPwdWatcher(this));
		passwordEdit.setOnFocusChangeListener(new ResetPasswordStatusFocusListener(this));
		passwordClear.setOnClickListener(v -> passwordEdit.setText(""));
		findViewById(R.id.tv_submit).setOnClickListener(new ResetPasswordSubmitListener(this));
		// Both clear buttons start hidden; the account listeners show the account button
		// afterwards.
		hideAccountClear();
		updatePasswordClear(false);
		passwordEdit.requestFocus();
		// Posting to the main looper defers the keyboard runnable until onCreate has returned,
		// after the password field has taken focus.
		new Handler().post(new ResetPasswordKeyboardRunnable(this));
	}

	void updateAccountClear(boolean show) {
		// INVISIBLE rather than GONE keeps the button's space, so the field does not shift when
		// the button appears.
		accountClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void hideAccountClear() {
		updateAccountClear(false);
	}

	void clearAccount() {
		accountEdit.setText("");
	}

	void updatePasswordClear(boolean show) {
		passwordClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void setPasswordVisible(boolean visible) {
		// The class must be combined with a variation; swapping only the variation switches
		// between masked and plain characters.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
	}

	void onInputDone() {
		passwordStatusView.hide();
	}

	/** A user name, and a password of 6 to 20 characters. */
	boolean hasInvalidInput() {
		// The user name is checked first, so only one tip shows. For example, account "  " trims
		// to empty and gets the user name rule. Account "bob" with a 5-character password gets the
		// password rule. A password of 6 to 20 characters yields 0, meaning valid. The password
		// length is untrimmed, so spaces count.
		int tip = accountEdit.getText().toString().trim().isEmpty() ? R.string.register_username_rule
				: passwordEdit.length() < 6 || passwordEdit.length() > 20 ? R.string.register_password_rule : 0;
		if (tip != 0) {
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
		}
		// True means a tip was shown and the input is invalid.
		return tip != 0;
	}

	void start() {
		showLoading();
		requestReset();
	}

	void requestReset() {
		// The password goes untrimmed, unlike the user name. The ticket is read from the intent on
		// every call, so a retry sends the same ticket again.
		new MessageEngine(this).request("coop-mobile-resetPassword.php", "username", accountEdit.getText().toString().trim(),
				"ticket", getIntent().getStringExtra("ticket"), "password", passwordEdit.getText().toString());
	}

	@Override
	public void onSuccess(String content) {
		hideLoading();
		// The server's text becomes the dialog's message.
		new DialogFactory(this).createSingleButtonDialog(content, getString(R.string.InfoAbout), new ResetPasswordNavListener(this)).show();
	}

	@Override
	public void onFlagError(String flag, String content) {
		hideLoading();
		new DialogFactory(this).createDialogWithButtons(0, getString(R.string.InfoAbout), content,
				getString(android.R.string.cancel), getString(R.string.retrieve_retry), new ResetPasswordRetryListener(this)).show();
	}

	@Override
	public void onError(int code) {
		hideLoading();
		// A request failure with only a code gets a toast, and the form keeps its input.
		showErrorToast(code);
	}
}
