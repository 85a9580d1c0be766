package cn.v6.sixrooms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.ImprovedDialog;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;
import cn.v6.sixrooms.ui.phone.FindUsernameActivity;
import cn.v6.sixrooms.ui.phone.ResetPasswordActivity;
import cn.v6.sixrooms.ui.phone.RetrieveNameOrPasswordActivity;
import cn.v6.sixrooms.ui.phone.MsgVerifyFragmentActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import com.geetest.gt_sdk.GtDialog;

import standin.v6.AccountHttp;
import standin.v6.User;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The account screens' jobs against the stand-in platform, started as the room starts them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	User me;

	@Before
	public void signIn() throws Exception {
		V6Server.start();
		me = V6Platform.signIn("account-" + System.nanoTime());
		UserManager.signIn(me.uid, me.username, me.token);
	}

	@Test
	public void personalPageOfTheAnchorFollowsAndUnfollows() throws Exception {
		final MyMessageFragment page = open("80002", "60002");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Anchor 2".equals(page.nickEdit.getText().toString()) && page.roomId != null;
			}
		});
		assertEquals(page.getString(R.string.personal_own_room, "60002"), page.roomView.getText().toString());
		page.followButton.performClick();
		waitFor(() -> page.following);
		assertEquals("已关注", page.followText.getText().toString());
		assertEquals("60002", V6Platform.follows(me.uid).get(0).rid);
		page.followButton.performClick();
		waitFor(() -> !page.following && page.followButton.isClickable());
		assertEquals("+关注", page.followText.getText().toString());
		assertTrue(V6Platform.follows(me.uid).isEmpty());
	}

	@Test
	public void ownPageBindsAPhoneWithAnSmsCodeThenUnbindsIt() throws Exception {
		final MyMessageFragment page = open(me.uid, "60002");
		waitFor(() -> page.bindInfoValid);
		assertEquals(page.getString(R.string.bundle), page.bindActionView.getText().toString());
		page.bindActionView.performClick();
		MsgVerifyFragmentActivity screen = next(page.getActivity());
		BundlePhoneFragment bind = (BundlePhoneFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		bind.phoneEditText.setText("13800138000");
		bind.verifyTimer.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> AccountHttp.sms.containsKey("13800138000"));
		bind.codeEditText.setText(AccountHttp.sms.get("13800138000"));
		bind.submitButton.performClick();
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		page.onResume();
		waitFor(() -> page.bound);
		assertEquals("13800138000", page.bindPhoneView.getText().toString());
		page.bindActionView.performClick();
		screen = next(page.getActivity());
		final MsgVerifyFragment verify = (MsgVerifyFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		assertEquals("13800138000", verify.getPhone());
		verify.submitButton.performClick();
		waitFor(() -> AccountHttp.sms.containsKey("13800138000"));
		assertEquals(2, verify.step);
		verify.codeEdit.setText(AccountHttp.sms.get("13800138000"));
		verify.submitButton.performClick();
		waitFor(() -> verify.step == 3);
		verify.nextButton.performClick();
		assertTrue(screen.isFinishing());
		page.onResume();
		waitFor(() -> !page.bound && page.getString(R.string.bundle).equals(page.bindActionView.getText().toString()));
	}

	@Test
	public void registerWithAnSmsCodeAndTheCaptcha() throws Exception {
		MsgVerifyFragmentActivity screen = Robolectric.buildActivity(MsgVerifyFragmentActivity.class,
				new Intent().putExtra("from", "register")).setup().get();
		RegisterFragment register = (RegisterFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		register.phoneInput.setText("15900000001");
		register.phoneVerifyView.performClick();
		waitFor(() -> AccountHttp.sms.containsKey("15900000001"));
		register.codeInput.setText(AccountHttp.sms.get("15900000001"));
		register.nextButton.performClick();
		register.usernameEditText.setText("new_user");
		register.passwordInput.setText("secret1");
		register.passwordEditText.setText("secret1");
		screen.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(captcha).getView()).setProgress(GtDialog.mark(register.geetestChallenge));
		captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(screen::isFinishing);
		assertEquals("new_user", shadowOf(screen).getResultIntent().getStringExtra("username"));
	}

	@Test
	public void retrieveTheUserNameThenResetThePasswordByTheBoundPhone() throws Exception {
		bindPhone(me, "18600000002");
		RetrieveNameOrPasswordActivity retrieve = Robolectric.buildActivity(RetrieveNameOrPasswordActivity.class).setup().get();
		sendCodeAndSubmit(retrieve, "18600000002");
		FindUsernameActivity found = Robolectric.buildActivity(FindUsernameActivity.class,
				shadowOf(retrieve).getNextStartedActivity()).setup().get();
		ListView names = (ListView) found.findViewById(R.id.lv_usernames);
		View row = names.getAdapter().getView(0, null, names);
		row.findViewById(R.id.tv_username_left).performClick();
		assertEquals(me.username, UserManager.selectedUsername);
		assertTrue(retrieve.isFinishing() && found.isFinishing());

		retrieve = Robolectric.buildActivity(RetrieveNameOrPasswordActivity.class).setup().get();
		retrieve.findViewById(R.id.tv_retrieve_type).performClick();
		((EditText) retrieve.findViewById(R.id.et_username)).setText(me.username);
		sendCodeAndSubmit(retrieve, "18600000002");
		Intent next = shadowOf(retrieve).getNextStartedActivity();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
		assertEquals(me.username, ((EditText) reset.findViewById(R.id.et_username)).getText().toString());
		EditText password = (EditText) reset.findViewById(R.id.et_password);
		shadowOf(reset).setCurrentFocus(password);
		password.setText("new-secret");
		reset.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImprovedDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(retrieve.isFinishing() && reset.isFinishing());
	}

	static void sendCodeAndSubmit(RetrieveNameOrPasswordActivity retrieve, String phone) throws Exception {
		((EditText) retrieve.findViewById(R.id.et_phone)).setText(phone);
		retrieve.findViewById(R.id.tv_get_code).performClick();
		waitFor(() -> AccountHttp.sms.containsKey(phone));
		((EditText) retrieve.findViewById(R.id.et_code)).setText(AccountHttp.sms.get(phone));
		retrieve.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> shadowOf(retrieve).peekNextStartedActivity() != null);
	}

	/** Binds phone to user as the bind screen does, through the platform's scripts. */
	static void bindPhone(User user, String phone) {
		String api = AppConfig.API_URL + "?padapi=coop-mobile-";
		HttpTask.fetch(api + "sendSmsCode.php&mobile=" + phone, null);
		HttpTask.fetch(api + "bindMobile.php&encpass=" + user.token + "&mobile=" + phone + "&code=" + AccountHttp.sms.get(phone), null);
	}

	static MyMessageFragment open(String uid, String roomRid) {
		Intent intent = new Intent().putExtra("uid", uid).putExtra("roomRid", roomRid);
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class, intent).setup();
		return (MyMessageFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}

	static MsgVerifyFragmentActivity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(MsgVerifyFragmentActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MsgVerifyFragmentActivity.class, intent).setup().get();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
