/*
 * Registers an account (MsgVerifyFragmentActivity, "from" = "register") in two steps: the phone and
 * the SMS code sent to it, then the user name and the password twice. Registering passes a Geetest
 * captcha first, with the gt and challenge the platform gives; the account made ends the screen
 * with RESULT_OK and the user name.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.RegisterEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.engine.SmsSender;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.MsgVerifyFragmentActivity;
import cn.v6.sixrooms.widgets.phone.PhoneVerifyView;

public class RegisterFragment extends BaseFragment implements ResultCallback {

	/** Told when the phone step is done. */
	public interface NextStepCallback {
		void onNextStep();
	}

	BaseFragmentActivity activity;
	final Handler handler = new Handler();
	/**
	 * All register replies from this engine are routed to RegisterResultCallback, not to this
	 * fragment's ResultCallback methods.
	 */
	final RegisterEngine registerEngine = new RegisterEngine(new RegisterResultCallback(this));
	SmsSender smsSender;
	InputMethodManager inputMethodManager;
	/**
	 * By default, the phone step finishing leads straight to this fragment's own onNextStep.
	 */
	NextStepCallback callback = this::onNextStep;
	String geetestGt;
	String geetestChallenge;
	boolean statusLoaded;
	String statusCode;
	String statusMessage;
	/**
	 * Set by updateNextButton. The next button is enabled only when this is true and a code has
	 * also been typed.
	 */
	boolean codeSent;
	View phoneStep;
	View accountStep;
	EditText phoneInput;
	View phoneClear;
	TextView phoneTip;
	PhoneVerifyView phoneVerifyView;
	View codeLayout;
	EditText codeInput;
	TextView codeError;
	View nextButton;
	EditText usernameEditText;
	View usernameClear;
	EditText passwordInput;
	TextView passwordTip;
	EditText passwordAgainInput;
	View passwordClear;
	TextView submitError;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_fragment_register, container, false);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.register_title);
		view.findViewById(R.id.iv_back).setOnClickListener(new RegisterBackClickListener(this));
		phoneStep = view.findViewById(R.id.ll_phone_step);
		accountStep = view.findViewById(R.id.ll_account_step);
		phoneInput = view.findViewById(R.id.et_phone);
		phoneClear = view.findViewById(R.id.iv_phone_clear);
		phoneTip = view.findViewById(R.id.tv_phone_tip);
		phoneVerifyView = view.findViewById(R.id.tv_get_code);
		codeLayout = view.findViewById(R.id.ll_code);
		codeInput = view.findViewById(R.id.et_code);
		codeError = view.findViewById(R.id.tv_code_error);
		nextButton = view.findViewById(R.id.tv_next);
		usernameEditText = view.findViewById(R.id.et_username);
		usernameClear = view.findViewById(R.id.iv_username_clear);
		passwordInput = view.findViewById(R.id.et_password);
		passwordTip = view.findViewById(R.id.tv_password_tip);
		passwordAgainInput = view.findViewById(R.id.et_password_again);
		passwordClear = view.findViewById(R.id.iv_password_clear);
		submitError = view.findViewById(R.id.tv_submit_error);
		phoneInput.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
		phoneInput.addTextChangedListener(new RegisterPhoneTextWatcher(this));
		phoneClear.setOnClickListener(new RegisterPhoneClearListener(this));
		phoneVerifyView.setPhoneSendListener(new RegisterSendCodeListener(this));
		phoneVerifyView.setPhoneSubmitListener(new RegisterPhoneCallback(this));
		codeInput.addTextChangedListener(new RegisterCodeTextWatcher(this));
		nextButton.setOnClickListener(new RegisterNextClickListener(this));
		usernameEditText.setOnFocusChangeListener(new RegisterUsernameFocusListener(this));
		usernameClear.setOnClickListener(new RegisterUsernameClearListener(this));
		passwordInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
		passwordInput.addTextChangedListener(new RegisterPasswordTextWatcher(this));
		passwordAgainInput.setOnFocusChangeListener(new RegisterPasswordAgainFocusListener(this));
		passwordAgainInput.addTextChangedListener(new RegisterPasswordAgainWatcher(this));
		// This clears only the repeated password; the first password field has no clear button.
		passwordClear.setOnClickListener(v -> passwordAgainInput.setText(""));
		view.findViewById(R.id.tv_submit).setOnClickListener(new RegisterSubmitClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseFragmentActivity) getActivity();
		smsSender = new SmsSender(activity);
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Starting state: no clear buttons or tips, no code error, the next button disabled
		// because no code has been sent, and the phone step showing.
		updatePhoneStatus(false);
		hideUsernameClear();
		showPasswordClear(false);
		hidePasswordTip();
		clearCodeError();
		updateNextButton(false);
		showStep(true);
	}

	@Override
	public void onDestroyView() {
		// The countdown started on the phone step is stopped while the view still exists.
		phoneVerifyView.stop();
		super.onDestroyView();
	}

	private void showStep(boolean phone) {
		phoneStep.setVisibility(phone ? View.VISIBLE : View.GONE);
		accountStep.setVisibility(phone ? View.GONE : View.VISIBLE);
	}

	String getPhone() {
		return phoneInput.getText().toString().trim();
	}

	String getPhoneNumber() {
		return getPhone();
	}

	String getVerifyCode() {
		return codeInput.getText().toString().trim();
	}

	String getUsername() {
		return usernameEditText.getText().toString().trim();
	}

	String getPassword() {
		// Unlike the other getters, the password is not trimmed, so spaces count toward its 6 to
		// 20 length and must match in the second field.
		return passwordInput.getText().toString();
	}

	/** The code was sent: its row shows. */
	void showVerifyStep() {
		codeLayout.setVisibility(View.VISIBLE);
	}

	void updateNextButton(boolean sent) {
		codeSent = sent;
		updateCodeStatus(getVerifyCode().length() > 0);
	}

	void updateCodeStatus(boolean hasCode) {
		// Example: with a code sent but an empty code field, this is false and the button is
		// disabled; typing one digit turns it on.
		nextButton.setEnabled(codeSent && hasCode);
	}

	void clearCodeError() {
		codeError.setVisibility(View.GONE);
	}

	/** From the phone step on to the account step. */
	void onNextStep() {
		showStep(false);
		usernameEditText.requestFocus();
	}

	void updatePhoneStatus(boolean hasText) {
		// INVISIBLE keeps the clear button's space, so the phone field does not shift as text
		// comes and goes.
		phoneClear.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
		hidePhoneTip();
	}

	void hidePhoneTip() {
		phoneTip.setVisibility(View.GONE);
	}

	void clearPhone() {
		phoneInput.setText("");
	}

	void showUsernameClear(boolean show) {
		usernameClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void hideUsernameClear() {
		showUsernameClear(false);
	}

	void clearUsername() {
		usernameEditText.setText("");
	}

	/** While the password is typed its rule shows. */
	void updatePasswordStatus(boolean hasText) {
		showPasswordTip(hasText);
	}

	void showPasswordTip(boolean show) {
		passwordTip.setText(R.string.register_password_rule);
		passwordTip.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void hidePasswordTip() {
		showPasswordTip(false);
	}

	void showPasswordClear(boolean show) {
		passwordClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void hideKeyboard() {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * Checks the account step: a user name of 4 to 20 letters, digits or '_', a password of 6 to 20
	 * characters typed the same twice; then the captcha opens.
	 */
	void checkPassword() {
		submitError.setVisibility(View.GONE);
		// matches needs the whole name to fit, and \w is ASCII letters, digits and '_'. So "abc"
		// fails for being too short, "user 1" fails on the space, and "user_1" passes.
		if (!getUsername().matches("\\w{4,20}")) {
			showSubmitError(1, getString(R.string.register_username_rule));
		} else if (getPassword().length() < 6 || getPassword().length() > 20) {
			showSubmitError(2, getString(R.string.register_password_rule));
		} else if (!getPassword().equals(passwordAgainInput.getText().toString())) {
			showSubmitError(2, getString(R.string.register_password_differs));
		} else {
			hideKeyboard();
			activity.showLoading();
			// The reply comes back to onSuccess, onFlagError or onError in this class; only the
			// two error paths hide the loading indicator.
			new MessageEngine(this).request("coop-mobile-getGeetest.php");
		}
	}

	/** The captcha's gt and challenge. */
	@Override
	public void onSuccess(String content) {
		try {
			// A non-JSON body, a non-object, or a missing gt or challenge throws a
			// RuntimeException, which is reported as error code 1007. A missing key gives null
			// from get, which then throws.
			JsonObject o = JsonParser.parseString(content).getAsJsonObject();
			geetestGt = o.get("gt").getAsString();
			geetestChallenge = o.get("challenge").getAsString();
		} catch (RuntimeException e) {
			onError(1007);
			return;
		}
		// The loading indicator stays up here; both geetest values are set before the task starts.
		new GeetestVerifyTask(this).execute();
	}

	@Override
	public void onFlagError(String flag, String content) {
		activity.hideLoading();
		new RegisterErrorCallback(this).onFailed(flag, content);
	}

	@Override
	public void onError(int code) {
		activity.hideLoading();
		new RegisterErrorCallback(this).onCodeError(code);
	}

	void handleError(int code, String content) {
		// Only the code reaches the toast; the content passed in is not shown.
		activity.showErrorToast(code);
	}

	/** A refused field: 1 user name, 2 password on the account step; 3 phone, 4 code on the phone step. */
	void showSubmitError(int field, String content) {
		// Example: field 3 writes to phoneTip and switches to the phone step; field 1 writes to
		// submitError and shows the account step.
		TextView view = field == 3 ? phoneTip : field == 4 ? codeError : submitError;
		view.setText(content);
		view.setVisibility(View.VISIBLE);
		showStep(field == 3 || field == 4);
	}

	void finishWithResult() {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("username", getUsername()));
		activity.finish();
	}

	void goBack() {
		// On the account step, back returns to the phone step with its input kept; on the phone
		// step it asks the host to show its menu, which needs a MsgVerifyFragmentActivity host.
		if (accountStep.getVisibility() == View.VISIBLE) {
			showStep(true);
		} else {
			((MsgVerifyFragmentActivity) activity).showMenu();
		}
	}
}
