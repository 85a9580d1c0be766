/*
 * Verifies the user's bound phone by an SMS code and then unbinds it (MsgVerifyFragmentActivity,
 * arg "phoneNumber"), in three steps: 1 send the code, 2 submit it, 3 done. A refusal shows the
 * platform's message; "105" at step 2 (no such binding) leaves the screen. Back at step 1 asks
 * first; later it leaves.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.callback.SmsCallback;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.engine.SmsSender;
import cn.v6.sixrooms.ui.phone.MsgVerifyFragmentActivity;
import cn.v6.sixrooms.widgets.phone.PhoneVerifyView;

/**
 * Everything runs on the step field: submitPhone moves to 2, onErrorMessage drops back to 1 and
 * onSuccess moves to 3, and each change is followed by showStep so the views match the step. The
 * package-private fields are there so the MsgVerify* listeners can reach the fragment.
 */
public class MsgVerifyFragment extends BaseFragment implements MsgVerifyAction, SmsCallback, ResultCallback {

	/**
	 * Only 1, 2 and 3 are ever assigned, and showStep reads the string array at step - 1. Step 1
	 * gives element 0 and step 3 gives element 2.
	 */
	int step = 1;
	MsgVerifyFragmentActivity activity;
	/**
	 * A MsgVerifyAction bound to confirmLeave, so the leave prompt can be handed around as an
	 * action object apart from the fragment itself.
	 */
	final MsgVerifyAction leaveAction = this::confirmLeave;
	EditText phoneEdit;
	EditText codeEdit;
	View clearButton;
	TextView submitButton;
	TextView nextButton;
	TextView stepView;
	PhoneVerifyView verifyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_fragment_msg_verify, container, false);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.phone_unbind_title);
		view.findViewById(R.id.iv_back).setOnClickListener(new MsgVerifyClickListener(this));
		phoneEdit = view.findViewById(R.id.et_phone);
		codeEdit = view.findViewById(R.id.et_code);
		clearButton = view.findViewById(R.id.iv_phone_clear);
		submitButton = view.findViewById(R.id.tv_submit);
		nextButton = view.findViewById(R.id.tv_next);
		stepView = view.findViewById(R.id.tv_step);
		verifyView = view.findViewById(R.id.tv_get_code);
		phoneEdit.addTextChangedListener(new MsgVerifyPhoneTextWatcher(this));
		clearButton.setOnClickListener(this::clearPhone);
		submitButton.setOnClickListener(new MsgVerifySubmitClickListener(this));
		nextButton.setOnClickListener(new MsgVerifyNextClickListener(this));
		verifyView.setPhoneSendListener(new MsgVerifyPopupListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast means this fragment only works when hosted by MsgVerifyFragmentActivity; any
		// other host throws ClassCastException here.
		activity = (MsgVerifyFragmentActivity) getActivity();
		// Missing arguments give setText(null), which a TextView shows as empty text, so step 1
		// then starts with a blank phone field.
		phoneEdit.setText(getArguments() == null ? null : getArguments().getString("phoneNumber"));
		showStep();
	}

	@Override
	public void onDestroyView() {
		verifyView.stop();
		super.onDestroyView();
	}

	private void clearPhone(View v) {
		phoneEdit.setText("");
	}

	private void showStep() {
		stepView.setText(getResources().getStringArray(R.array.phone_unbind_steps)[step - 1]);
		// Step 1 shows only the editable phone field and a "get code" submit. Step 2 adds the code
		// field and verify view, locks the phone and relabels submit. Step 3 swaps submit for the
		// next button.
		codeEdit.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
		verifyView.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
		phoneEdit.setEnabled(step == 1);
		submitButton.setVisibility(step == 3 ? View.GONE : View.VISIBLE);
		submitButton.setText(step == 1 ? R.string.phone_get_code : R.string.phone_unbind_submit);
		nextButton.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
	}

	String getPhone() {
		return phoneEdit.getText().toString().trim();
	}

	/** Step 1: the code goes to the phone, and step 2 asks for it. */
	@Override
	public void onTrigger() {
		submitPhone();
	}

	/**
	 * The step moves to 2 as soon as the send is started, without waiting for a reply. If the send
	 * fails, onErrorMessage stops the countdown and puts the step back to 1.
	 */
	void submitPhone() {
		new SmsSender(activity).sendCode(getPhone(), this);
		verifyView.startCountdown();
		step = 2;
		showStep();
		// The code field has just become visible in showStep, so focus can go to it only after
		// that call.
		codeEdit.requestFocus();
	}

	@Override
	public void onErrorMessage(String content) {
		verifyView.stop();
		step = 1;
		showStep();
		activity.handleErrorResult("001", content, activity);
	}

	/** Step 2: the code is checked and the phone unbound. */
	void submit() {
		String code = codeEdit.getText().toString().trim();
		// An empty or all-space code shows a toast and sends nothing, and the step stays at 2.
		if (TextUtils.isEmpty(code)) {
			activity.showToast(getString(R.string.phone_code_empty));
			return;
		}
		// Each reply path (onSuccess, onFlagError, onError) hides this loading indicator again.
		activity.showLoading();
		// The arguments after the script name pair up as a name followed by its value: the token
		// goes as encpass, then the trimmed phone and the trimmed code.
		new MessageEngine(this).request("coop-mobile-unbindMobile.php", "encpass", UserManager.getToken(), "mobile",
				getPhone(), "code", code);
	}

	@Override
	public void onSuccess(String content) {
		activity.hideLoading();
		verifyView.stop();
		step = 3;
		showStep();
	}

	@Override
	public void onFlagError(String flag, String content) {
		activity.hideLoading();
		// The flag goes with the confirm dialog's callback, so what happens after confirming can
		// depend on it; the step is not changed here.
		new DialogFactory(activity).createConfirmDialog(0, content, new MsgVerifyCodeCallback(this, flag)).show();
	}

	@Override
	public void onError(int code) {
		// A transport-level failure only shows a toast and keeps step 2, so the same code can be
		// submitted again.
		activity.hideLoading();
		activity.showErrorToast(code);
	}

	/** Step 3: done. */
	void next() {
		// RESULT_OK tells the starting screen that the phone was unbound.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	void goToNextStep() {
		// Before step 3 this call does nothing.
		if (step == 3) {
			next();
		}
	}

	void dismissKeyboard() {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token, so there is no keyboard to hide.
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	private void confirmLeave() {
		new DialogFactory(activity).createConfirmDialog(0, getString(R.string.phone_unbind_leave),
				new MsgVerifyMenuCallback(this)).show();
	}
}
