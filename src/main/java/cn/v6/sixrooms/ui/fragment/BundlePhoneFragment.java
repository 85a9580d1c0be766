/*
 * Binds a phone to the signed-in user (MsgVerifyFragmentActivity, "from" = "bundle"): the phone,
 * a code sent to it by SMS once the user confirms the number, and the bind request with both
 * (PhoneBindDispatcher). A bound phone ends the screen with RESULT_OK; back opens the sliding menu,
 * which closes it.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.callback.SmsCallback;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.common.PhoneNumberValidator;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.PhoneBindDispatcher;
import cn.v6.sixrooms.engine.SmsSender;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.MsgVerifyFragmentActivity;
import cn.v6.sixrooms.widgets.phone.PhoneSendListener;
import cn.v6.sixrooms.widgets.phone.PhoneVerifyView;

/**
 * Binds a phone number to the signed-in user. The phone is validated and confirmed in a dialog,
 * then onTrigger asks SmsSender for a code, locks the phone field and starts the countdown on the
 * PhoneVerifyView. bindPhone sends the token, uid, phone and code through PhoneBindDispatcher,
 * whose callbacks end the screen or report the failure. The helper listener classes attached in
 * onCreateView work on this fragment's package-private fields and methods. The callbacks use
 * activity, which is set only in onActivityCreated, so none of them may run before it.
 */
public class BundlePhoneFragment extends BaseFragment implements PhoneSendListener, MsgVerifyAction, SmsCallback,
		PhoneBindDispatcher.CallBack {

	/**
	 * Null until onActivityCreated runs; the dialog, toasts and result callbacks all go through
	 * it.
	 */
	BaseFragmentActivity activity;
	EditText phoneEditText;
	EditText codeEditText;
	View clearButton;
	View codeLayout;
	View submitButton;
	PhoneVerifyView verifyTimer;
	InputMethodManager inputMethodManager;
	/**
	 * Read from the host's field, so the cast at 610 fails unless the host is a
	 * MsgVerifyFragmentActivity.
	 */
	SlidingMenu slidingMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_fragment_bundle_phone, container, false);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.phone_bind_title);
		view.findViewById(R.id.iv_back).setOnClickListener(new BundlePhoneMenuClickListener(this));
		phoneEditText = view.findViewById(R.id.et_phone);
		codeEditText = view.findViewById(R.id.et_code);
		clearButton = view.findViewById(R.id.iv_phone_clear);
		codeLayout = view.findViewById(R.id.ll_code);
		submitButton = view.findViewById(R.id.tv_submit);
		verifyTimer = view.findViewById(R.id.tv_get_code);
		view.findViewById(R.id.ll_phone).setOnClickListener(new BundlePhoneFocusListener(this));
		codeLayout.setOnClickListener(new BundleCodeFocusListener(this));
		clearButton.setOnClickListener(new BundlePhoneResetListener(this));
		phoneEditText.addTextChangedListener(new BundlePhoneWatcher(this));
		phoneEditText.setOnFocusChangeListener(new FocusChangeListener(this));
		codeEditText.addTextChangedListener(new BundleCodeWatcher(this));
		submitButton.setOnClickListener(new BundlePhoneSubmitListener(this));
		verifyTimer.setPhoneSendListener(this);
		verifyTimer.setVerifyCodeListener(new BundlePhoneViewCallback(this));
		// Starting state before anything is typed: submit disabled and clear button hidden.
		setSubmitEnabled(false);
		hideClearButton();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseFragmentActivity) getActivity();
		slidingMenu = ((MsgVerifyFragmentActivity) activity).slidingMenu;
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The number to prefill is optional; without arguments or the key the field stays empty.
		String phone = getArguments() == null ? null : getArguments().getString("phoneNumber");
		if (phone != null) {
			phoneEditText.setText(phone);
		}
		phoneEditText.requestFocus();
		// The soft keyboard is toggled 300 ms later on a main-thread Handler, after the focus
		// request above has been made.
		new Handler().postDelayed(new SoftInputToggleRunnable(this), 300);
	}

	@Override
	public void onDestroyView() {
		// Stops the countdown together with the view that shows it.
		verifyTimer.stop();
		super.onDestroyView();
	}

	String getPhone() {
		return phoneEditText.getText().toString().trim();
	}

	/** The phone is checked, then the user confirms the number before a code goes to it. */
	@Override
	public boolean onConfirm() {
		if (checkPhone()) {
			new DialogFactory(activity).createConfirmDialog(0, getString(R.string.phone_send_confirm, getPhone()),
					new BundlePhoneCallback(this)).show();
		}
		// Returns false in every case; the code itself is sent from onTrigger.
		return false;
	}

	/** Sends the code, confirmed by the user. */
	@Override
	public void onTrigger() {
		new SmsSender(activity).sendCode(getPhone(), this);
		// The number is locked while its code is pending; resetView unlocks it when the countdown
		// ends.
		phoneEditText.setEnabled(false);
		verifyTimer.startCountdown();
		codeEditText.requestFocus();
	}

	@Override
	public void onErrorMessage(String content) {
		verifyTimer.stop();
		// An SMS send failure goes through the same error handler as a bind failure, with the
		// fixed flag "001" in place of a server flag.
		activity.handleErrorResult("001", content, activity);
	}

	private boolean checkPhone() {
		// Any exception thrown by the validator is reported as an empty number rather than as an
		// invalid one.
		try {
			if (PhoneNumberValidator.isValidPhoneNumber(getPhone())) {
				return true;
			}
			Toast.makeText(activity, R.string.phone_number_error, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(activity, R.string.phone_number_empty, Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	boolean checkInput() {
		if (!checkPhone()) {
			return false;
		}
		// The code is only checked for being non-empty after trimming, so "  " is rejected but any
		// other text passes to the server.
		if (codeEditText.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, R.string.phone_code_empty, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	void bindPhone() {
		// Each of the three dispatcher callbacks below hides this loading indicator again.
		activity.showLoading();
		new PhoneBindDispatcher(this).bindPhone(UserManager.getToken(), UserManager.getLoginUid(), getPhone(),
				codeEditText.getText().toString().trim());
	}

	@Override
	public void onBindSuccess(String content) {
		activity.hideLoading();
		// The countdown is stopped before the activity finishes with RESULT_OK.
		verifyTimer.stop();
		Toast.makeText(activity, getString(R.string.phone_bind_success, content), Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onBindFailed(String flag, String content) {
		activity.hideLoading();
		activity.handleErrorResult(flag, content, activity);
	}

	/**
	 * A request-level error code, shown as a toast, unlike the server's flag and text in
	 * onBindFailed.
	 */
	@Override
	public void onError(int errorCode) {
		activity.hideLoading();
		activity.showErrorToast(errorCode);
	}

	void setSubmitEnabled(boolean enabled) {
		submitButton.setEnabled(enabled);
	}

	void clearPhoneInput() {
		phoneEditText.setText("");
	}

	void showClearButton() {
		clearButton.setVisibility(View.VISIBLE);
	}

	void hideClearButton() {
		// INVISIBLE keeps the button's space in the layout, whereas the code row at 723 uses GONE
		// and gives its space up.
		clearButton.setVisibility(View.INVISIBLE);
	}

	/** The code row shows with the "get code" button. */
	void updateVisibility(boolean visible) {
		codeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** After a countdown the phone may be changed again. */
	void resetView() {
		phoneEditText.setEnabled(true);
	}
}
