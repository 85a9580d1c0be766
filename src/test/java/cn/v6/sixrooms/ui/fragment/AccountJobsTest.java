/*
 * Robolectric tests that drive the account screens through real activities and fragments against
 * the local platform server: the personal page, phone binding, registration, sign-in, name
 * retrieval and password reset. Verification codes are read from AccountHttp.sms rather than from
 * a phone. Each screen is chained to the next by taking the intent the previous activity started
 * from its shadow and building it with Robolectric, and results are handed back with
 * receiveResult. Asynchronous work is awaited with waitFor, which idles the main looper between
 * polls.
 */
package cn.v6.sixrooms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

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
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.RoomActivityTest;
import cn.v6.sixrooms.ui.phone.RoomScreenTest;
import cn.v6.sixrooms.ui.phone.UserLoginActivity;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import com.geetest.gt_sdk.GtDialog;

import standin.v6.AccountHttp;
import standin.v6.ChatStandin;
import standin.v6.User;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The account screens' jobs against the stand-in platform, started as the room and its sign-in start them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Set before each test to a new platform account; the nanoTime suffix keeps names unique on
	 * the shared server.
	 */
	User me;
	/** the room's start of the SDK's sign-in */
	static Intent signInIntent;

	/**
	 * Each test begins with that account signed in to UserManager, so screens that need a session
	 * have one.
	 */
	@Before
	public void signIn() throws Exception {
		V6Server.start();
		me = V6Platform.signIn("account-" + System.nanoTime());
		UserManager.signIn(me.uid, me.username, me.token);
	}

	@Test
	public void personalPageOfTheAnchorFollowsAndUnfollows() throws Exception {
		// Opens another user's page, uid "80002" with room "60002", and waits until the nickname
		// and room id have loaded.
		final MyMessageFragment page = open("80002", "60002");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Anchor 2".equals(page.nickEdit.getText().toString()) && page.roomId != null;
			}
		});
		assertEquals(page.getString(R.string.personal_own_room, "60002"), page.roomView.getText().toString());
		// The first click follows, and the platform's follow list for this user then holds room
		// 60002.
		page.followButton.performClick();
		waitFor(() -> page.following);
		assertEquals("已关注", page.followText.getText().toString());
		assertEquals("60002", V6Platform.follows(me.uid).get(0).rid);
		// The second click unfollows; the wait also requires the button to be clickable again
		// before the list is checked empty.
		page.followButton.performClick();
		waitFor(() -> !page.following && page.followButton.isClickable());
		assertEquals("+关注", page.followText.getText().toString());
		assertTrue(V6Platform.follows(me.uid).isEmpty());
	}

	/** A room that the platform does not know is told as none, not left loading. */
	@Test
	public void personalPageOfAUserWithoutARoomSaysSo() throws Exception {
		// Room 69999 is unknown to the platform, so the page must show the no-room text and a
		// dialog with the server's message.
		final MyMessageFragment page = open("80002", "69999");
		waitFor(() -> page.getString(R.string.personal_no_room).equals(page.roomView.getText().toString()));
		assertEquals("房间不存在", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void ownPageBindsAPhoneWithAnSmsCodeThenUnbindsIt() throws Exception {
		// On the user's own page, once the bind info has loaded, the action reads as the bind
		// label, since no phone is bound yet.
		final MyMessageFragment page = open(me.uid, "60002");
		waitFor(() -> page.bindInfoValid);
		assertEquals(page.getString(R.string.bundle), page.bindActionView.getText().toString());
		page.bindActionView.performClick();
		MsgVerifyFragmentActivity screen = next(page.getActivity());
		BundlePhoneFragment bind = (BundlePhoneFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		// Tapping the timer asks for a code and its confirm dialog must be accepted; the code is
		// typed only after the server has recorded it for this number.
		bind.phoneEditText.setText("13800138000");
		bind.verifyTimer.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> AccountHttp.sms.containsKey("13800138000"));
		bind.codeEditText.setText(AccountHttp.sms.get("13800138000"));
		bind.submitButton.performClick();
		// A successful bind finishes the screen with RESULT_OK.
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// onResume is called by hand so the page reloads its bind info after the other screen
		// closed.
		page.onResume();
		waitFor(() -> page.bound);
		assertEquals("13800138000", page.bindPhoneView.getText().toString());
		// The unbind screen is opened prefilled with the bound phone.
		page.bindActionView.performClick();
		screen = next(page.getActivity());
		final MsgVerifyFragment verify = (MsgVerifyFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		assertEquals("13800138000", verify.getPhone());
		// The first submit sends a code and moves to step 2; the second, with the code typed,
		// moves to step 3, whose next button closes the screen.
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

	/**
	 * The room's sign-in prompt opens the SDK's sign-in, which registers an account after a name already
	 * taken is refused (the screen's "正在注册" tip of each attempt replaces the one before, the last
	 * closes with the screen), refuses a wrong password, and signs in with the set one and the
	 * SMS code; the room takes the result and enters its chat as the new user.
	 */
	@Test
	public void theRoomsSignInRegistersThenSignsInWithTheCode() throws Exception {
		RoomActivity room = RoomActivityTest.openRoom();
		ActivityController<UserLoginActivity> login = signInFromTheRoom(room);
		login.get().findViewById(R.id.tv_register).performClick();
		Intent registerIntent = shadowOf(login.get()).getNextStartedActivity();
		ActivityController<MsgVerifyFragmentActivity> registerScreen = Robolectric.buildActivity(MsgVerifyFragmentActivity.class, registerIntent).setup();
		MsgVerifyFragmentActivity screen = registerScreen.get();
		RegisterFragment register = (RegisterFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		// The phone is "139" plus the nanoTime remainder padded to 8 digits, e.g. 4321 gives
		// "13900004321" and the name "u00004321".
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
		String name = "u" + phone.substring(3);
		register.phoneInput.setText(phone);
		register.phoneVerifyView.performClick();
		waitFor(() -> AccountHttp.sms.containsKey(phone));
		register.codeInput.setText(AccountHttp.sms.get(phone));
		register.nextButton.performClick();
		// The username field gets focus the way a user's tap would give it, before the text is
		// typed.
		shadowOf(screen).setCurrentFocus(register.usernameEditText);
		// The signed-in user's own name is already taken, so this first submission must be
		// refused.
		register.usernameEditText.setText(V6Platform.USERS.get(UserManager.getLoginUid()).username);
		register.passwordInput.setText("secret1");
		register.passwordAgainInput.setText("secret1");
		// Each submission goes through the captcha dialog; the refusal shows as "用户名已被注册" on the
		// form.
		submitWithCaptcha(screen, register);
		waitFor(() -> "用户名已被注册".equals(register.submitError.getText().toString()));
		register.usernameEditText.setText(name);
		submitWithCaptcha(screen, register);
		waitFor(screen::isFinishing);
		// Exactly one registering tip is still showing when the screen finishes, and none once the
		// screen is destroyed.
		assertEquals(1, registeringTips().size());
		registerScreen.pause().stop().destroy();
		assertEquals(0, registeringTips().size());
		// The login screen gets the registration result as though the register screen had returned
		// normally.
		shadowOf(login.get()).receiveResult(registerIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

		UserLoginActivity signIn = login.get();
		// After the registration result, the login form is prefilled with the new name.
		assertEquals(name, ((EditText) signIn.findViewById(R.id.et_username)).getText().toString());
		// A wrong password is answered by a dialog saying the name or password is wrong.
		assertEquals("用户名或密码不正确", ((TextView) submit(signIn, "secret2").findViewById(R.id.content)).getText().toString());
		// The right password leads to the SMS code dialog, whose tip names the new user's room by
		// uid, looked up on the platform by name.
		CodeVerifyDialog code = (CodeVerifyDialog) submit(signIn, "secret1");
		String uid = V6Platform.USERS.values().stream().filter(u -> u.username.equals(name)).findFirst().get().uid;
		assertEquals("房间号" + uid, ((TextView) code.findViewById(R.id.tv_times_tip)).getText().toString());
		((EditText) code.findViewById(R.id.content)).setText(AccountHttp.sms.get(phone));
		code.findViewById(R.id.ok).performClick();
		waitFor(signIn::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
		assertEquals(uid, UserManager.getLoginUid());

		// The room is given the sign-in result through the intent saved by signInFromTheRoom, then
		// must welcome the new name in its public chat.
		shadowOf(room).receiveResult(signInIntent, Activity.RESULT_OK, null);
		ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		RoomScreenTest.waitFor(() -> RoomScreenTest.shows(chat, "欢迎 " + name + " 进入房间"));
	}

	/**
	 * The room's sign-in finds the user name of a bound phone, which it then shows, and resets its
	 * password, with which the user signs in.
	 */
	@Test
	public void theRoomsSignInRetrievesTheNameAndResetsThePassword() throws Exception {
		RoomActivity room = RoomActivityTest.openRoom();
		User user = V6Platform.USERS.get(UserManager.getLoginUid());
		// A fresh "186" number, padded the same way as in the register test, is bound to the
		// signed-in user directly over HTTP.
		String phone = "186" + String.format("%08d", System.nanoTime() % 100000000);
		bindPhone(user, phone);
		ActivityController<UserLoginActivity> login = signInFromTheRoom(room);
		// Retrieving the name: code and submit lead to FindUsernameActivity, and tapping the first
		// listed name closes both screens.
		login.get().findViewById(R.id.tv_retrieve).performClick();
		RetrieveNameOrPasswordActivity retrieve = Robolectric.buildActivity(RetrieveNameOrPasswordActivity.class,
				shadowOf(login.get()).getNextStartedActivity()).setup().get();
		sendCodeAndSubmit(retrieve, phone);
		FindUsernameActivity found = Robolectric.buildActivity(FindUsernameActivity.class,
				shadowOf(retrieve).getNextStartedActivity()).setup().get();
		ListView names = (ListView) found.findViewById(R.id.lv_usernames);
		View row = names.getAdapter().getView(0, null, names);
		row.findViewById(R.id.tv_username_left).performClick();
		assertTrue(retrieve.isFinishing() && found.isFinishing());
		// Pausing and resuming the login screen makes it show the retrieved name.
		login.pause().resume();
		assertEquals(user.username, ((EditText) login.get().findViewById(R.id.et_username)).getText().toString());

		login.get().findViewById(R.id.tv_retrieve).performClick();
		retrieve = Robolectric.buildActivity(RetrieveNameOrPasswordActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup().get();
		// This toggle switches the retrieve screen to password mode, which also asks for the
		// username.
		retrieve.findViewById(R.id.tv_retrieve_type).performClick();
		((EditText) retrieve.findViewById(R.id.et_username)).setText(user.username);
		sendCodeAndSubmit(retrieve, phone);
		Intent next = shadowOf(retrieve).getNextStartedActivity();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
		assertEquals(user.username, ((EditText) reset.findViewById(R.id.et_username)).getText().toString());
		EditText password = (EditText) reset.findViewById(R.id.et_password);
		// The password field gets focus before the new password is typed.
		shadowOf(reset).setCurrentFocus(password);
		password.setText("new-secret");
		reset.findViewById(R.id.tv_submit).performClick();
		// The reset ends in an ImprovedDialog; its ok button closes both the retrieve and reset
		// screens.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImprovedDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(retrieve.isFinishing() && reset.isFinishing());
		login.pause().resume();

		// Signing in with the new password still needs the SMS code for the bound phone.
		CodeVerifyDialog code = (CodeVerifyDialog) submit(login.get(), "new-secret");
		((EditText) code.findViewById(R.id.content)).setText(AccountHttp.sms.get(phone));
		code.findViewById(R.id.ok).performClick();
		waitFor(login.get()::isFinishing);
		// The session now held is the platform user's token.
		assertEquals(user.token, UserManager.getToken());
	}

	/**
	 * The room's sign-in prompt, once the platform has dropped the user's session (a follow answers
	 * 203), opens the SDK's sign-in for request code 9999.
	 */
	static ActivityController<UserLoginActivity> signInFromTheRoom(RoomActivity room) throws Exception {
		// Waits until the room has loaded its live name, then drops the user's session on both the
		// chat and the platform side, so the follow below is refused.
		RoomScreenTest.waitFor(() -> ((TextView) room.findViewById(R.id.tv_live_name)).getText().length() > 0);
		ChatStandin.get().state.userBySession(UserManager.getToken()).session = null;
		V6Platform.USERS.get(UserManager.getLoginUid()).token = null;
		room.findViewById(R.id.rl_followPart).performClick();
		RoomScreenTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		shadowOf(room).getNextStartedActivity();
		IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
		// The sign-in is started for request code 9999, and its intent is kept so a test can later
		// return the result to the room.
		assertEquals(9999, started.requestCode);
		signInIntent = started.intent;
		return Robolectric.buildActivity(UserLoginActivity.class, started.intent).setup();
	}

	static void submitWithCaptcha(MsgVerifyFragmentActivity screen, RegisterFragment register) throws Exception {
		// The alert showing before the submit is remembered, so the wait accepts only a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(R.id.tv_submit).performClick();
		// The captcha alert is recognised by its SeekBar view.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof SeekBar);
		AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(captcha).getView()).setProgress(GtDialog.mark(register.geetestChallenge));
		captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** The register screen's "正在注册" tips that show. */
	static List<Dialog> registeringTips() {
		// Collects every shown dialog that is still showing with the registering text in its
		// content view.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.content) instanceof TextView
				&& "正在注册，请稍候".equals(((TextView) d.findViewById(R.id.content)).getText().toString())).collect(Collectors.toList());
	}

	/** Signs in with the password and returns the dialog that answers. */
	static Dialog submit(UserLoginActivity signIn, String password) throws Exception {
		// Remembers the latest dialog, so the wait ignores it and the progress dialog and returns
		// the first new dialog that answers.
		Dialog before = ShadowDialog.getLatestDialog();
		((EditText) signIn.findViewById(R.id.et_password)).setText(password);
		signIn.findViewById(R.id.tv_login).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof cn.v6.sixrooms.common.MessageProgressDialog));
		return ShadowDialog.getLatestDialog();
	}

	static void sendCodeAndSubmit(RetrieveNameOrPasswordActivity retrieve, String phone) throws Exception {
		((EditText) retrieve.findViewById(R.id.et_phone)).setText(phone);
		retrieve.findViewById(R.id.tv_get_code).performClick();
		waitFor(() -> AccountHttp.sms.containsKey(phone));
		((EditText) retrieve.findViewById(R.id.et_code)).setText(AccountHttp.sms.get(phone));
		retrieve.findViewById(R.id.tv_submit).performClick();
		// Peeking leaves the started intent in the queue for the caller to take.
		waitFor(() -> shadowOf(retrieve).peekNextStartedActivity() != null);
	}

	/** Binds phone to user as the bind screen does, through the platform's scripts. */
	static void bindPhone(User user, String phone) {
		// Two GETs in order: sendSmsCode makes the server record a code in AccountHttp.sms, then
		// bindMobile sends the user's token as encpass with that code.
		String api = AppConfig.API_URL + "?padapi=coop-mobile-";
		HttpTask.fetch(api + "sendSmsCode.php&mobile=" + phone, null);
		// The code is read from AccountHttp.sms while this URL is built, so the first request must
		// have recorded it by then.
		HttpTask.fetch(api + "bindMobile.php&encpass=" + user.token + "&mobile=" + phone + "&code=" + AccountHttp.sms.get(phone), null);
	}

	static MyMessageFragment open(String uid, String roomRid) {
		// PersonalActivity takes the page's uid and room rid as extras and holds the page fragment
		// in fl_content.
		Intent intent = new Intent().putExtra("uid", uid).putExtra("roomRid", roomRid);
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class, intent).setup();
		return (MyMessageFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}

	static MsgVerifyFragmentActivity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the page started MsgVerifyFragmentActivity.
		assertEquals(MsgVerifyFragmentActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MsgVerifyFragmentActivity.class, intent).setup().get();
	}

	/**
	 * Polls up to 200 times with a 20 ms sleep, about 4 s plus the work done; the main looper is
	 * idled before each check so posted callbacks run.
	 */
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
