package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.UserGroupManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;
import cn.v6.sixrooms.ui.phone.dialog.InputDialog;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;

import com.google.gson.Gson;
import com.kk.xx.v6.Kv6Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.v6.ChatServer;
import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The room's chat input (InputDialog, which the room's speak button opens) against the stand-in platform. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputTest {
	static String base;
	RoomActivity room;
	InputDialog input;
	String rid;

	@BeforeClass
	public static void startServer() throws Exception {
		base = V6Server.start();
	}

	/** Opens the live list's first room, waits for its chat, and opens the input with the room's speak button. */
	@Before
	public void openInput() throws Exception {
		room = RoomActivityTest.openRoom();
		rid = V6Platform.liveList("", 1, 1).get(0).rid;
		Kv6Test.waitFor(() -> room.userRank != null);
		room.findViewById(R.id.iv_speak).performClick();
		input = (InputDialog) ShadowDialog.getLatestDialog();
		idle();
	}

	/** Waits for the user's info that the input asks for, then gives the user coins and a rank. */
	void loaded(String coin6all, String coin6rank) throws Exception {
		Kv6Test.waitFor(() -> UserManager.getLoginUser().getCoin6all() != null);
		userCoins(coin6all, coin6rank);
	}

	/** A showing input keeps its layout listener, which must not outlive the test's application. */
	@After
	public void closeInput() {
		if (input.isShowing()) {
			input.dismiss();
		}
		idle();
	}

	/** A chat side that keeps the chat lines it is given, "connected", and "fly sender：text" for each fly text. */
	static RoomMessageListener chat(final List<String> lines) {
		final RoomMessageListener kept = RoomActivityTest.chat(RoomMessageListener.class, lines);
		return (RoomMessageListener) Proxy.newProxyInstance(RoomMessageListener.class.getClassLoader(),
				new Class[] { RoomMessageListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("onFlyText")) {
						FlyTextBean fly = (FlyTextBean) args[0];
						lines.add("fly " + fly.getFrom() + "：" + fly.getContent());
					}
					return method.invoke(kept, args);
				});
	}

	/** A second platform user, name with privilege priv, in the room; its chat side keeps what it gets in lines. */
	RoomMessageHandler join(String name, String priv, final List<String> lines) throws Exception {
		final ChatState.User user = ChatStandin.get().state.userBySession(V6Platform.signIn(name).token);
		user.priv = priv;
		RoomMessageHandler handler = new RoomMessageHandler(chat(lines), rid, user.session,
				base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		Kv6Test.waitFor(() -> lines.contains("欢迎 " + user.name + " 进入房间"));
		// the room asks for its user list as a user joins, which refreshes the input: it comes before the test goes on
		Field connections = ChatState.Room.class.getDeclaredField("connections");
		connections.setAccessible(true);
		List<?> inRoom = (List<?>) connections.get(ChatStandin.get().state.room(rid));
		TextView count = (TextView) room.findViewById(R.id.tv_spectator_num);
		Kv6Test.waitFor(() -> count.getText().toString().equals("(" + inRoom.size() + ")"));
		return handler;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void type(String text) {
		input.inputEdit.setText(text);
	}

	void tap(int id) {
		input.findViewById(id).performClick();
		idle();
	}

	/** The signed-in user as the platform's user info gives it, with coins and rank. */
	static void userCoins(String coin6all, String coin6rank) {
		UserManager.setUserBean(new Gson().fromJson("{id:'" + UserManager.getLoginUid() + "',coin6all:'" + coin6all
				+ "',coin6rank:'" + coin6rank + "'}", UserBean.class));
	}

	/**
	 * The input gets the user's info (a new user's hint), sends its text as public chat, then the user waits 6 s with
	 * under 10 coins (1.5 s with more).
	 */
	@Test
	public void sendsChat() throws Exception {
		final List<String> lines = new CopyOnWriteArrayList<String>();
		RoomMessageHandler other = join("邻座", "0", lines);
		loaded("9", "1");
		assertEquals(room.getString(R.string.str_chat_hint_newuser), input.inputEdit.getHint().toString());

		type("你好");
		tap(R.id.sendChat);
		Kv6Test.waitFor(() -> lines.contains("你好"));
		assertEquals("", input.inputEdit.getText().toString());
		assertFalse(room.canSpeak);
		later(1500);
		assertFalse(room.canSpeak);
		later(4500);
		assertTrue(room.canSpeak);
		userCoins("10", "1");
		type("再见");
		tap(R.id.sendChat);
		later(1500);
		assertTrue(room.canSpeak);
		other.disconnect();
	}

	void fly(String text) {
		type(text);
		tap(R.id.bt_fly_msg);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
	}

	/**
	 * A fly message goes after its confirm dialog: the room gets its sender and text, which its
	 * public chat shows, for the sender's coins; with too few the platform refuses it.
	 */
	@Test
	public void aFlyMessageCostsCoinsAndShowsInTheRoom() throws Exception {
		final List<String> lines = new CopyOnWriteArrayList<String>();
		RoomMessageHandler other = join("看飞屏的人", "0", lines);
		ChatState.User me = ChatStandin.get().state.userByUid(UserManager.getLoginUid());
		fly("飞起来");
		Kv6Test.waitFor(() -> lines.contains("fly " + me.name + "：飞起来"));
		ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		Kv6Test.waitFor(() -> RoomScreenTest.drawn(chat, me.name + "：飞起来"));
		assertEquals(ChatState.START_COINS - ChatServer.FLY_PRICE, me.coins);
		me.coins = ChatServer.FLY_PRICE - 1;
		fly("再飞");
		Kv6Test.waitFor(() -> "您当前拥有的六币数量不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ChatServer.FLY_PRICE - 1, me.coins);
		other.disconnect();
	}

	/** The keyboard's page of faces (an ExpressionGroup) over its row of group tabs. */
	ViewGroup faces() {
		return (ViewGroup) ((ViewGroup) input.expressionKeyboard.getChildAt(0)).getChildAt(0);
	}

	void openKeyboard(int group) {
		tap(R.id.iv_expression);
		later(200);
		((ViewGroup) input.expressionKeyboard.getChildAt(1)).getChildAt(group).performClick();
	}

	void tapFace(int index) {
		faces().getChildAt(index).performClick();
		idle();
	}

	/** Presses and releases the delete key, the page's last cell. */
	void delete() {
		View key = faces().getChildAt(faces().getChildCount() - 1);
		long now = SystemClock.uptimeMillis();
		key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/**
	 * The keyboard adds a face's name; delete takes a whole face at the end, else one character.
	 * Guard and VIP faces wait for the user's groups from the platform, then need their group.
	 */
	@Test
	public void expressionKeyboardAndItsPermissions() throws Exception {
		loaded("9", "1");
		type("a/b");
		openKeyboard(0);
		assertEquals(View.VISIBLE, input.expressionKeyboard.getVisibility());
		tapFace(1);
		assertEquals("a/b/大笑", input.inputEdit.getText().toString());
		delete();
		assertEquals("a/b", input.inputEdit.getText().toString());
		delete();
		assertEquals("a/", input.inputEdit.getText().toString());

		ChatStandin.get().state.userBySession(UserManager.getToken()).vip = true;
		openKeyboard(ExpressionKeyboard.GROUP_GUARD);
		tapFace(0);
		assertFalse(input.isShowing());
		Kv6Test.waitFor(() -> UserGroupManager.getInstance().getGuardPermissionGroup() != null);
		input.show();
		openKeyboard(ExpressionKeyboard.GROUP_GUARD);
		tapFace(0);
		Dialog denied = ShadowDialog.getLatestDialog();
		assertEquals(room.getString(R.string.tip_not_guard), ((TextView) denied.findViewById(R.id.content)).getText().toString());
		assertFalse(input.isShowing());
		input.show();
		openKeyboard(ExpressionKeyboard.GROUP_VIP);
		tapFace(0);
		assertEquals("a//紫钻", input.inputEdit.getText().toString());
	}

	/**
	 * A new user (no coin rank on the platform) is told so and sends at most 10 characters; a
	 * manager's mute reaches the input (its hint, no text, no buttons) and the unmute gives them
	 * back, with the manager's hint for a user the platform has made a manager meanwhile.
	 */
	@Test
	public void muteRankAndNewUserLength() throws Exception {
		Kv6Test.waitFor(() -> UserManager.getLoginUser().getCoin6all() != null);
		assertEquals(room.getString(R.string.str_chat_hint_newuser), input.inputEdit.getHint().toString());
		type("12345678901");
		tap(R.id.sendChat);
		assertEquals("12345678901", input.inputEdit.getText().toString());
		type("1234567890");
		tap(R.id.sendChat);
		assertEquals("", input.inputEdit.getText().toString());

		RoomMessageHandler admin = join("房管", "8", new CopyOnWriteArrayList<String>());
		admin.sendTextCommand("priv_stopmsg", UserManager.getLoginUid(), "");
		Kv6Test.waitFor(() -> room.getString(R.string.str_speak_state_no).equals(input.inputEdit.getHint().toString()));
		assertFalse(input.findViewById(R.id.sendChat).isEnabled() || input.findViewById(R.id.bt_fly_msg).isEnabled());
		type("hi");
		assertEquals("", input.inputEdit.getText().toString());
		ChatStandin.get().state.userByUid(UserManager.getLoginUid()).priv = "7";
		admin.sendTextCommand("priv_recover", UserManager.getLoginUid(), "");
		Kv6Test.waitFor(() -> input.findViewById(R.id.sendChat).isEnabled());
		assertEquals(room.getString(R.string.str_chat_hint_manager), input.inputEdit.getHint().toString());
		admin.disconnect();
	}
}
