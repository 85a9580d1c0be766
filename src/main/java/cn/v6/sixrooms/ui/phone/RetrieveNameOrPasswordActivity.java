/*
 * Finds a forgotten user name or resets a password with the bound phone. Name mode: the phone and
 * the SMS code sent to it list the user names bound to it (FindUsernameActivity). Password mode:
 * the user name too; the platform checks the phone is that user's and gives a ticket for
 * ResetPasswordActivity. The tab switches the mode; a swipe that opens the sliding menu closes it.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.callback.SmsCallback;
import cn.v6.sixrooms.common.PhoneNumberValidator;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.engine.SmsSender;
import cn.v6.sixrooms.widgets.phone.PhoneVerifyView;

/**
 * Implements SmsCallback for sending the code and ResultCallback for the submit request; both
 * report to this screen.
 */
public class RetrieveNameOrPasswordActivity extends BaseFragmentActivity implements SmsCallback, ResultCallback {

	/** the phone */
	EditText phoneEdit;
	/** the user name, in password mode */
	EditText usernameEdit;
	/** the SMS code */
	EditText codeEdit;
	View phoneClear;
	View usernameClear;
	View codeClear;
	View usernameLayout;
	TextView typeView;
	View submitButton;
	PhoneVerifyView verifyView;
	InputMethodManager inputMethodManager;
	/**
	 * Starts in name mode; showMode in onCreate applies it to the title, tab and user name row.
	 */
	private boolean nameMode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_retrieve);
		((SlidingMenu) findViewById(R.id.sliding_menu)).setOnOpenedListener(new RetrieveMenuListener(this));
		findViewById(R.id.iv_back).setOnClickListener(v -> ((SlidingMenu) findViewById(R.id.sliding_menu)).showMenu());
		phoneEdit = findViewById(R.id.et_phone);
		usernameEdit = findViewById(R.id.et_username);
		codeEdit = findViewById(R.id.et_code);
		phoneClear = findViewById(R.id.iv_phone_clear);
		usernameClear = findViewById(R.id.iv_username_clear);
		codeClear = findViewById(R.id.iv_code_clear);
		usernameLayout = findViewById(R.id.ll_username);
		typeView = findViewById(R.id.tv_retrieve_type);
		submitButton = findViewById(R.id.tv_submit);
		verifyView = findViewById(R.id.tv_get_code);
		phoneEdit.addTextChangedListener(new RetrievePhoneWatcher(this));
		phoneEdit.setOnFocusChangeListener(new RetrievePhoneFocusListener(this));
		phoneClear.setOnClickListener(new RetrievePhoneClearListener(this));
		usernameEdit.addTextChangedListener(new RetrieveUsernameWatcher(this));
		usernameEdit.setOnFocusChangeListener(new RetrieveUsernameFocusListener(this));
		usernameClear.setOnClickListener(v -> {
			usernameEdit.setText("");
			// Hidden explicitly as well as by the watcher firing on the empty text.
			hideUsernameClear();
		});
		codeEdit.addTextChangedListener(new RetrieveCodeWatcher(this));
		codeEdit.setOnFocusChangeListener(new RetrieveCodeFocusListener(this));
		codeClear.setOnClickListener(v -> codeEdit.setText(""));
		typeView.setOnClickListener(new RetrieveTypeClickListener(this));
		verifyView.setPhoneSendListener(new RetrieveValidator(this));
		submitButton.setOnClickListener(new RetrieveSubmitClickListener(this));
		findViewById(R.id.tv_reset).setOnClickListener(new RetrieveResetClickListener(this));
		hidePhoneClear();
		hideUsernameClear();
		hideCodeClear();
		// Submit stays disabled until the code field has text, which RetrieveCodeWatcher tracks;
		// it does not check the code's content.
		setSubmitEnabled(false);
		showMode();
		// Delayed 300 ms so the keyboard runnable runs after the screen has been laid out.
		new Handler().postDelayed(new RetrieveKeyboardRunnable(this), 300);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown that canSendCode started before the view goes away.
		verifyView.stop();
		super.onDestroy();
	}

	boolean isNameMode() {
		return nameMode;
	}

	void switchRetrieveType() {
		// Only the mode flips; the user name field keeps its text while hidden, and only a
		// password-mode submit sends it.
		nameMode = !nameMode;
		showMode();
	}

	private void showMode() {
		((TextView) findViewById(R.id.tv_title)).setText(nameMode ? R.string.retrieve_name_title : R.string.retrieve_password_title);
		// The tab shows the other mode's title, the one a click switches to.
		typeView.setText(nameMode ? R.string.retrieve_password_title : R.string.retrieve_name_title);
		usernameLayout.setVisibility(nameMode ? View.GONE : View.VISIBLE);
	}

	/**
	 * Always returns false, so a check can be written as valid || tip(...): the toast shows only
	 * when the check fails, and the result is false.
	 */
	private boolean tip(int text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		return false;
	}

	boolean checkPhone() {
		try {
			return PhoneNumberValidator.isValidPhoneNumber(phoneEdit.getText().toString().trim()) || tip(R.string.phone_number_error);
		} catch (Exception e) {
			// Any exception from the validator gets the empty-phone tip rather than the format
			// tip.
			return tip(R.string.phone_number_empty);
		}
	}

	boolean checkUsername() {
		// The trimmed name must be 4 to 20 word characters (letters, digits, underscore): "ab_1"
		// passes, while "abc" and "a-bc" fail.
		return usernameEdit.getText().toString().trim().matches("\\w{4,20}") || tip(R.string.register_username_rule);
	}

	boolean checkVerifyCode() {
		// Exactly six digits after trimming: "123456" passes, while "12345" and "12a456" fail.
		return codeEdit.getText().toString().trim().matches("\\d{6}") || tip(R.string.phone_code_empty);
	}

	/** The fields were checked: the code goes out. */
	boolean canSendCode() {
		// The sender reports back through this activity's SmsCallback. The countdown starts at
		// once without waiting for a reply, and onErrorMessage stops it.
		new SmsSender(this).sendCode(phoneEdit.getText().toString().trim(), this);
		verifyView.startCountdown();
		codeEdit.requestFocus();
		return true;
	}

	@Override
	public void onErrorMessage(String content) {
		// Stopping the countdown lets the user ask for a code again at once.
		verifyView.stop();
		handleErrorResult("001", content, this);
	}

	void prepareSubmit() {
		View focus = getCurrentFocus();
		// The keyboard is hidden only when a view holds focus and the manager field is set.
		if (focus != null && inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Name mode: the names bound to the phone; password mode: a ticket to reset the user's password. */
	void submit() {
		// submit hides the keyboard itself, so it does not depend on its caller having called
		// prepareSubmit.
		prepareSubmit();
		showLoading();
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// Name mode sends the phone and code only; password mode also sends the trimmed user name.
		if (nameMode) {
			new MessageEngine(this).request("coop-mobile-findUsername.php", "mobile", phone, "code", code);
		} else {
			new MessageEngine(this).request("coop-mobile-retrievePassword.php", "mobile", phone, "code", code,
					"username", usernameEdit.getText().toString().trim());
		}
	}

	@Override
	public void onSuccess(String content) {
		hideLoading();
		// The mode is read when the reply arrives, not when the request went out.
		if (nameMode) {
			// The raw reply is passed on as "usernames" for FindUsernameActivity to read.
			startActivity(new Intent(this, FindUsernameActivity.class).putExtra("usernames", content));
		} else {
			// The user name is read again from the field, and the reply itself becomes the
			// "ticket" extra.
			startActivity(new Intent(this, ResetPasswordActivity.class)
					.putExtra("username", usernameEdit.getText().toString().trim()).putExtra("ticket", content));
		}
	}

	@Override
	public void onFlagError(String flag, String content) {
		hideLoading();
		handleErrorResult(flag, content, this);
	}

	@Override
	public void onError(int code) {
		hideLoading();
		showErrorToast(code);
	}

	void prepareReset() {
		// Ends any running countdown before reset empties the form.
		verifyView.stop();
	}

	/** Empties the form. */
	void reset() {
		// Emptying the fields fires their watchers, which hide the clear buttons and disable
		// submit. Focusing the phone field then runs its focus listener, which keeps its button
		// hidden.
		phoneEdit.setText("");
		usernameEdit.setText("");
		codeEdit.setText("");
		phoneEdit.requestFocus();
	}

	void setSubmitEnabled(boolean enabled) {
		submitButton.setEnabled(enabled);
	}

	void updatePhoneClear(boolean show) {
		phoneClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void hidePhoneClear() {
		updatePhoneClear(false);
	}

	void clearPhone() {
		phoneEdit.setText("");
	}

	void updateUsernameClear(boolean show) {
		usernameClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void hideUsernameClear() {
		updateUsernameClear(false);
	}

	void updateCodeClear(boolean show) {
		codeClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void hideCodeClear() {
		updateCodeClear(false);
	}
}
