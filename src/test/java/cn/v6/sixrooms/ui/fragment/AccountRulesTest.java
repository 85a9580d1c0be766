/*
 * Tests the account screens' own checks before and around platform calls. Each test signs in a
 * fresh platform user and opens MsgVerifyFragmentActivity through screen. The "from" extra picks
 * the fragment shown. The tests press its buttons and then read toasts, dialogs, enabled states
 * and the finishing flag. Server replies arrive asynchronously, so the tests wait on the phone's
 * SMS code, a showing dialog or a view change before asserting.
 */
package cn.v6.sixrooms.ui.fragment;

import static cn.v6.sixrooms.ui.fragment.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.ImprovedDialog;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.ui.phone.MsgVerifyFragmentActivity;

import com.geetest.gt_sdk.GtDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.v6.AccountHttp;
import standin.v6.User;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The rules the account jobs rest on: field checks, the code countdown, the platform's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
	/**
	 * The platform user signed in for the current test; set again before each test.
	 */
	User me;

	/**
	 * Starts the local server, then signs in a user under a name made unique by System.nanoTime,
	 * so no test reuses another's account or bindings. It copies the uid, username and token into
	 * UserManager, so the screens act as that user.
	 */
	@Before
	public void signIn() throws Exception {
		V6Server.start();
		me = V6Platform.signIn("rules-" + System.nanoTime());
		UserManager.signIn(me.uid, me.username, me.token);
	}

	/**
	 * The fixed phone number 13700000003 is also the key the tests use to read the sent code from
	 * AccountHttp.sms. The cast throws ClassCastException if "from" puts a fragment of another
	 * type in fl_content.
	 */
	static <T> T screen(String from, Class<T> type) {
		MsgVerifyFragmentActivity screen = Robolectric.buildActivity(MsgVerifyFragmentActivity.class,
				new Intent().putExtra("from", from).putExtra("phoneNumber", "13700000003")).setup().get();
		return type.cast(screen.getSupportFragmentManager().findFragmentById(R.id.fl_content));
	}

	/**
	 * An invalid or empty number only gives its toast and never opens the confirm dialog.
	 * Confirming a valid number locks the button and the field for the 60-second countdown.
	 */
	@Test
	public void aPhoneIsCheckedBeforeACodeGoesOutAndTheCodeCountsDownSixtySeconds() throws Exception {
		BundlePhoneFragment bind = screen("bundle", BundlePhoneFragment.class);
		bind.phoneEditText.setText("12345");
		bind.verifyTimer.performClick();
		assertEquals(bind.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());
		bind.phoneEditText.setText("");
		bind.verifyTimer.performClick();
		assertEquals(bind.getString(R.string.phone_number_empty), ShadowToast.getTextOfLatestToast());
		// No dialog so far shows that neither bad number got past the field check.
		assertNull(ShadowDialog.getLatestDialog());

		bind.phoneEditText.setText("13700000003");
		bind.verifyTimer.performClick();
		// The OK of the confirm dialog is what sends the code and starts the countdown.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertFalse(bind.verifyTimer.isEnabled() || bind.phoneEditText.isEnabled());
		assertEquals(bind.getString(R.string.phone_verify_countdown, 60), bind.verifyTimer.getText().toString());
		// 59 one-second steps take the label from 60 down to 1. The 60th step, below, ends the
		// countdown.
		for (int second = 1; second < 60; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(bind.getString(R.string.phone_verify_countdown, 1), bind.verifyTimer.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(bind.verifyTimer.isEnabled() && bind.phoneEditText.isEnabled());
		assertEquals(bind.getString(R.string.phone_get_code), bind.verifyTimer.getText().toString());
	}

	/**
	 * A refused code leaves the bind screen open. The unbind screen closes once its refusal dialog
	 * is confirmed.
	 */
	@Test
	public void aWrongCodeIsRefusedAndTheScreenStays() throws Exception {
		BundlePhoneFragment bind = screen("bundle", BundlePhoneFragment.class);
		bind.verifyTimer.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> AccountHttp.sms.containsKey("13700000003"));
		// The code is chosen so it can never match the sent one: if the sent code is "000000" it
		// types "111111", otherwise "000000".
		bind.codeEditText.setText("000000".equals(AccountHttp.sms.get("13700000003")) ? "111111" : "000000");
		bind.submitButton.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImprovedDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("手机号码或验证码不正确", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		assertFalse(bind.getActivity().isFinishing());

		MsgVerifyFragment unbind = screen("unbundle", MsgVerifyFragment.class);
		// On the unbind screen the submit button first requests the code, so the test waits for it
		// to appear in AccountHttp.sms before typing it.
		unbind.submitButton.performClick();
		waitFor(() -> AccountHttp.sms.containsKey("13700000003"));
		unbind.codeEdit.setText(AccountHttp.sms.get("13700000003"));
		unbind.submitButton.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImprovedDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue("105, no such binding: the screen closes", unbind.getActivity().isFinishing());
	}

	/**
	 * Field errors show in submitError before any captcha appears. A wrong captcha answer leads to
	 * a fresh captcha on the next submit. A right answer lets the platform reply, and the reply
	 * for the empty phone returns the screen to its phone step.
	 */
	@Test
	public void registerChecksItsFieldsAndTheCaptcha() throws Exception {
		RegisterFragment register = screen("register", RegisterFragment.class);
		register.onNextStep();
		register.usernameEditText.setText("ab");
		register.getView().findViewById(R.id.tv_submit).performClick();
		assertEquals(register.getString(R.string.register_username_rule), register.submitError.getText().toString());
		register.usernameEditText.setText("good_name");
		register.passwordInput.setText("secret1");
		register.passwordAgainInput.setText("secret2");
		register.getView().findViewById(R.id.tv_submit).performClick();
		assertEquals(register.getString(R.string.register_password_differs), register.submitError.getText().toString());
		// The field checks stop the submit before a captcha dialog is created.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		register.passwordAgainInput.setText("secret1");
		shadowOf(register.getActivity()).setCurrentFocus(register.passwordAgainInput);
		register.getView().findViewById(R.id.tv_submit).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(captcha).getView()).setProgress((GtDialog.mark(register.geetestChallenge) + 1) % 100);
		captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		register.getView().findViewById(R.id.tv_submit).performClick();
		// Waiting for a dialog other than the first shows that the failed answer produced a new
		// captcha, not a reused one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != captcha);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(again).getView()).setProgress(GtDialog.mark(register.geetestChallenge));
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> register.phoneTip.getVisibility() == View.VISIBLE);
		assertEquals("the platform refuses the empty phone: back to its step", View.VISIBLE, register.phoneStep.getVisibility());
	}
}
