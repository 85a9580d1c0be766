/*
 * Drives RoomActivity under Robolectric against a local platform server that V6Server starts once
 * per class. Each test opens a room the way a user does: it loads the Kv6 live list, taps its
 * first room, and builds the room from the started intent through an ActivityController kept in a
 * static field. Tests then watch two sides. One is the room's own views and fields. The other is
 * the chat lines that extra RoomMessageHandler connections, signed in as other users, collect
 * through a proxy listener. Loads and socket traffic are asynchronous, so checks poll with waitFor
 * rather than assert at once.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.avsolution.common.SixPlayer;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.ChatCallback;
import cn.v6.sixrooms.manager.ChatSocketManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;
import cn.v6.sixrooms.ui.fragment.FragmentPlayer;
import cn.v6.sixrooms.ui.phone.dialog.InputDialog;

import com.kk.xx.player.R;
import com.kk.xx.player.Utils;
import com.kk.xx.v6.Kv6;
import com.kk.xx.v6.Kv6Test;
import com.kk.xx.v6.RefreshGridView;

import java.io.DataInputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.v6.AccountHttp;
import standin.v6.ChatServer;
import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.User;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The live room's jobs, from a tap on the live list's room against the stand-in platform. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {
	/**
	 * Prefix of the chat list URL that every neighbour connection is built with; RoomPopupsTest
	 * also assigns it, because its helpers read this field.
	 */
	static String base;
	/**
	 * The room screen opened last by openRoom; turn and the lifecycle calls in the tests act on
	 * it, so a test that uses turn must have opened its room through openRoom.
	 */
	static ActivityController<RoomActivity> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		base = V6Server.start();
	}

	/**
	 * A chat side (a RoomMessageListener or the screens' ChatCallback) that keeps the chat lines (public and private) it is
	 * given, and each user list as "users" and the uids in it.
	 */
	@SuppressWarnings("unchecked")
	static <T> T chat(Class<T> side, final List<String> lines) {
		// The proxy implements only the one interface given, and any callback not matched below is
		// ignored.
		return (T) Proxy.newProxyInstance(side.getClassLoader(), new Class[] { side }, (proxy, method, args) -> {
			// The three message callbacks are handled alike: the bean's content text goes into
			// lines, so tests can look for an exact line.
			if (method.getName().matches("onRoomMessage|onReceivePublicMessage|onPrivateMessage")) {
				lines.add(((RoommsgBean) args[0]).getContent());
			} else if (method.getName().equals("onConnected")) {
				lines.add("connected");
			} else if (method.getName().equals("onUserInfo")) {
				// A user list becomes one string such as "users 12 34", with a space before each
				// uid; callers append a space and search for " uid ", so uid 12 does not match
				// 123.
				lines.add("users" + ((WrapUserInfo) args[0]).getAllList().stream().map(user -> " " + user.getUid()).collect(Collectors.joining()));
			}
			// Callbacks declared as returning primitive boolean get false, since a null could not
			// be unboxed; all others get null.
			return method.getReturnType() == boolean.class ? false : null;
		});
	}

	/** Taps the list's first room: V6Coop signs in and opens the room screen on it. */
	public static RoomActivity openRoom() throws Exception {
		// setup runs create, start, resume and visible, so the room has its views before the test
		// looks them up.
		controller = Robolectric.buildActivity(RoomActivity.class, tapRoom()).setup();
		return controller.get();
	}

	/** Taps the list's first room: V6Coop signs in; the intent that opens its room screen. */
	static Intent tapRoom() throws Exception {
		Utils.setShowAD(true); // as MainActivity sets it before its menu opens the live list
		Kv6 list = Robolectric.buildActivity(Kv6.class).setup().get();
		final RefreshGridView grid = (RefreshGridView) list.findViewById(R.id.list);
		// The list's rooms arrive asynchronously; before the adapter has items there is no view
		// holder at position 0 to click.
		Kv6Test.waitFor(() -> grid.getAdapter().getItemCount() > 0);
		V6Coop.closeAll();
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the intent is captured inside
		// the condition on the poll that first sees it instead of being read again.
		Kv6Test.waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
		return started[0];
	}

	/** A finger's tap in the middle of a view, once the screen is laid out. */
	static void tap(View view) {
		// Idling first lets a pending layout run, so getWidth and getHeight are not still 0 and
		// the tap lands in the middle rather than at the corner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/** A finger's tap at (x, y) of a view where its window shows it: the view gets it unless another lies over it there. */
	static void tap(View view, float x, float y) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen's pending layout
		// The view's top-left corner in window coordinates; the event is placed at that corner
		// plus (x, y).
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = view.getRootView();
		// A point outside the window or on a hidden view fails here instead of missing silently;
		// for example, a view at (0, 560) that is 80 high, in a 640-high window, tapped at y = 40
		// gives 600 < 640 and passes.
		assertTrue("on the screen", view.isShown() && at[0] >= 0 && at[1] >= 0 && at[0] + x < window.getWidth() && at[1] + y < window.getHeight());
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// The events go to the root view, not to the target, so normal hit testing applies and
			// a view lying over that point would take the tap instead.
			window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
		}
		// The click itself runs from a message posted on ACTION_UP, so the looper must advance
		// past it before the test checks the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration())); // a list item's click waits for it
	}

	/** The device turns the room screen opened last as it asked ("+land" or "+port"): the screen is built anew. */
	static RoomActivity turn(String orientation) {
		RuntimeEnvironment.setQualifiers(orientation);
		// configurationChange returns a new RoomActivity; views found on the old instance belong
		// to the destroyed screen and must not be used afterwards.
		return controller.configurationChange().get();
	}

	/** On a phone the landscape room's tabs, chat and bottom bar lie over the video's lower part: the speak button and the more panel take taps. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void fullscreenTurnsTheRoomToLandscapeAndBackReturnsToPortrait() throws Exception {
		RoomActivity portrait = openRoom();
		Kv6Test.waitFor(() -> portrait.isReady);
		// The fullscreen button only requests landscape; Robolectric does not rotate on its own,
		// so the test performs the turn itself.
		tap(portrait.findViewById(R.id.iv_fullscreen));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, portrait.getRequestedOrientation());
		final RoomActivity room = turn("+land");
		// visible attaches the recreated screen's window, so its views lay out and tap's isShown
		// check can pass.
		controller.visible();
		// The asserts pair layoutMode 1 with landscape and 0 with portrait.
		assertEquals(1, room.layoutMode);
		assertEquals(View.GONE, room.findViewById(R.id.iv_fullscreen).getVisibility());
		assertEquals(View.GONE, room.findViewById(R.id.rl_followPart).getVisibility());
		final TextView name = (TextView) room.findViewById(R.id.tv_name);
		Kv6Test.waitFor(() -> name.getText().length() > 0);
		assertEquals(RoomInfoManager.getInstance().getRoomInfo().getRoominfoBean().getAlias(), name.getText().toString());
		tap(room.findViewById(R.id.iv_speak));
		Dialog input = ShadowDialog.getLatestDialog();
		assertTrue(input instanceof InputDialog && input.isShowing());
		input.dismiss();
		tap(room.findViewById(R.id.rl_more));
		// The more panel's grid is the first child of user_model_more; in landscape it holds 2
		// items, against 5 in portrait in RoomScreenTest.
		final GridView more = (GridView) ((ViewGroup) room.findViewById(R.id.user_model_more)).getChildAt(0);
		Kv6Test.waitFor(() -> more.getChildCount() == 2);
		tap(more.getChildAt(0));
		Kv6Test.waitFor(() -> room.findViewById(R.id.ll_fans_page) != null && room.findViewById(R.id.ll_fans_page).isShown());
		tap(room.findViewById(R.id.iv_fans_close));
		assertFalse(room.findViewById(R.id.ll_fans_page).isShown());

		// A lone ACTION_DOWN of back in landscape only asks for portrait again and leaves the room
		// open, which the next two asserts check.
		room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
		assertFalse(room.isFinishing());
		RoomActivity back = turn("+port");
		assertEquals(0, back.layoutMode);
		assertEquals(View.VISIBLE, back.findViewById(R.id.iv_fullscreen).getVisibility());
		back.finish();
	}

	/** The back key leaves the room: its chat socket closes, and the user drops out of a neighbour's user list. */
	@Test
	public void theBackKeyLeavesTheRoom() throws Exception {
		final RoomActivity room = openRoom();
		// Both fields being set means the room has joined chat and loaded its users, so the
		// neighbour's list request below can contain this user.
		Kv6Test.waitFor(() -> room.chatSocket != null && room.userRank != null);
		// Leading space to match the "users" line format built by chat.
		String me = " " + UserManager.getLoginUid();
		ChatState.User other = RoomPopupsTest.user("送别的邻居");
		List<String> lines = new CopyOnWriteArrayList<String>();
		RoomMessageHandler neighbour = RoomPopupsTest.neighbour(other, lines);
		neighbour.sendUserListCommand("1", "0");
		// The appended space makes this an exact uid match: " 12 " is found in "users 12 34 " but
		// not in "users 123 ".
		Kv6Test.waitFor(() -> lines.stream().anyMatch(line -> line.startsWith("users") && (line + " ").contains(me + " ")));

		// In portrait, a full DOWN and UP of back finishes the room.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			room.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		assertTrue(room.isFinishing());
		// destroy runs the screen's teardown; the platform drops the user from the room only after
		// the socket closes.
		controller.pause().stop().destroy();
		Kv6Test.waitFor(() -> {
			// A fresh list is asked for on each poll, and only the latest "users" line is checked,
			// because earlier lines still contain the uid.
			neighbour.sendUserListCommand("1", "0");
			String users = lines.stream().filter(line -> line.startsWith("users")).reduce((before, last) -> last).get();
			return !(users + " ").contains(me + " ");
		});
		neighbour.disconnect();
	}

	@Test
	public void aTappedRoomLoadsAndChats() throws Exception {
		final RoomActivity room;
		ChatServer.redInterval = 100; // the platform gives a red packet each 100 ms in the room
		try {
			room = openRoom();
			final TextView reds = (TextView) room.findViewById(R.id.tv_red);
			// tv_red shows a count of packets received, which rises once the platform starts
			// giving them.
			Kv6Test.waitFor(() -> Integer.parseInt(reds.getText().toString()) > 0);
			room.findViewById(R.id.ll_send_red).performClick();
			final ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
			// The chat line for a sent packet ends with a space, and shows compares text exactly.
			Kv6Test.waitFor(() -> RoomScreenTest.shows(chat, "送1个红包 "));
		} finally {
			// Reset in finally so that later tests do not get a packet every 100 ms even if this
			// part fails.
			ChatServer.redInterval = 60000;
		}
		// The tap opened position 0 of the list, and the test expects it to be the platform's
		// first live room.
		final String rid = V6Platform.liveList("", 1, 1).get(0).rid;
		Kv6Test.waitFor(() -> room.findViewById(R.id.room_loading).getVisibility() == View.GONE && room.chatSocket != null);
		assertEquals(rid, RoomInfoManager.getInstance().getRoomInfo().getRoominfoBean().getRid());
		// The gift configuration file is written asynchronously; its contents must include the
		// gift named 玫瑰.
		Kv6Test.waitFor(() -> RoomActivity.giftConfigFile().isFile());
		assertTrue(new String(Files.readAllBytes(RoomActivity.giftConfigFile().toPath()), "UTF-8").contains("name=\"玫瑰\""));
		final List<String> lines = new CopyOnWriteArrayList<String>();
		// A ChatCallback proxy registered with ChatSocketManager receives what the room's screens
		// receive, so the welcome and the neighbour's line show up in lines.
		ChatSocketManager.getInstance().register(chat(ChatCallback.class, lines));
		Kv6Test.waitFor(() -> room.userRank != null);

		ChatState.User neighbour = ChatStandin.get().state.userBySession(V6Platform.signIn("近邻").token);
		final List<String> neighbourLines = new CopyOnWriteArrayList<String>();
		// Constructing the handler opens the neighbour's own chat connection to this rid; the room
		// then sees the neighbour's welcome.
		RoomMessageHandler other = new RoomMessageHandler(chat(RoomMessageListener.class, neighbourLines), rid, neighbour.session,
				base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		Kv6Test.waitFor(() -> lines.contains("欢迎 " + neighbour.name + " 进入房间"));
		other.sendMessage("大家好", null);
		Kv6Test.waitFor(() -> lines.contains("大家好"));
		other.disconnect();

		// closeAll also finishes the open room, as the assert checks.
		V6Coop.closeAll();
		assertTrue(room.isFinishing());
	}

	@Test
	public void aDroppedChatSocketIsOpenedAgainAndChatGoesOn() throws Exception {
		final RoomActivity room = openRoom();
		String rid = V6Platform.liveList("", 1, 1).get(0).rid;
		Kv6Test.waitFor(() -> room.userRank != null);
		ChatState.User me = ChatStandin.get().state.userBySession(UserManager.getToken());
		ChatState.User neighbour = ChatStandin.get().state.userBySession(V6Platform.signIn("守夜人").token);
		final List<String> neighbourLines = new CopyOnWriteArrayList<String>();
		RoomMessageHandler other = new RoomMessageHandler(chat(RoomMessageListener.class, neighbourLines), rid, neighbour.session,
				base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		Kv6Test.waitFor(() -> neighbourLines.contains("connected"));
		// Kept so that the wait below can tell a newly opened socket from the dropped one.
		RoomMessageHandler dropped = room.chatSocket;
		// The platform closes this user's chat connection from its side.
		ChatStandin.get().chat.drop(me);
		// This waitFor also advances the main looper's clock, so work the room schedules on it can
		// run; the neighbour seeing a fresh welcome shows the room re-entered.
		RoomScreenTest.waitFor(() -> room.chatSocket != dropped && neighbourLines.contains("欢迎 " + me.name + " 进入房间"));

		ChatInputTest.userCoins("10", "1");
		room.findViewById(R.id.iv_speak).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.et_chat_info)).setText("又回来了");
		input.findViewById(R.id.sendChat).performClick();
		// The line typed after the reconnect must reach the neighbour through the new socket.
		Kv6Test.waitFor(() -> neighbourLines.contains("又回来了"));
		input.dismiss();
		other.disconnect();
	}

	@Test
	public void theSpectatorCountFollowsTheRoomsUserList() throws Exception {
		final RoomActivity room = openRoom();
		String rid = V6Platform.liveList("", 1, 1).get(0).rid;
		final TextView count = (TextView) room.findViewById(R.id.tv_spectator_num);
		// The count reads "(0)" until the user list loads.
		Kv6Test.waitFor(() -> room.userRank != null && !"(0)".equals(count.getText().toString()));
		String before = count.getText().toString();
		ChatState.User neighbour = ChatStandin.get().state.userBySession(V6Platform.signIn("看客").token);
		RoomMessageHandler other = new RoomMessageHandler(chat(RoomMessageListener.class, new CopyOnWriteArrayList<String>()), rid,
				neighbour.session, base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		// A neighbour joining changes the count; the wait fails if the text never changes.
		Kv6Test.waitFor(() -> !before.equals(count.getText().toString()));
		room.findViewById(R.id.rl_spectator).performClick();
		TextView tab = (TextView) room.findViewById(R.id.user_model_more).findViewById(R.id.tv_spectator);
		// The spectator tab shows 观众 followed by the same text as the count, for example 观众(3)
		// when the count reads (3).
		Kv6Test.waitFor(() -> tab.getText().toString().equals("观众" + count.getText()));
		other.disconnect();
	}

	static boolean logged(String start, String end) {
		// Logs accumulate over the whole test, so an entry from any earlier step counts; an empty
		// start or end matches every message, so logged("x", "") is a prefix test.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith(start) && item.msg.endsWith(end)) {
				return true;
			}
		}
		return false;
	}

	/** Kv6, the host app, logs what the SDK tells it: the room screen's lifecycle and a follow of its anchor. */
	@Test
	public void theHostAppHearsTheRoomsLifecycleAndAFollow() throws Exception {
		final RoomActivity room = openRoom();
		String rid = V6Platform.liveList("", 1, 1).get(0).rid;
		Kv6Test.waitFor(() -> room.isReady);
		// These entries come from the creation and resume in openRoom's setup.
		assertTrue(logged("RoomActivity: onCreate", "") && logged("RoomActivity: onResume", ""));
		room.findViewById(R.id.rl_followPart).performClick();
		// The follow entry starts with the room's rid and ends with the new follow state.
		Kv6Test.waitFor(() -> logged("rid = " + rid + " , ruid = ", "目前关注状态：true"));
		controller.pause();
		assertTrue(logged("RoomActivity: onPause", ""));
	}

	/** The same user signs in on another device: the room offers to sign in again, and the host app enters the room anew. */
	@Test
	public void signedInElsewhereTheHostAppEntersTheRoomAgain() throws Exception {
		final RoomActivity room = openRoom();
		String rid = V6Platform.liveList("", 1, 1).get(0).rid;
		Kv6Test.waitFor(() -> room.userRank != null);
		User me = V6Platform.USERS.get(UserManager.getLoginUid());
		RoomMessageHandler elsewhere = new RoomMessageHandler(chat(RoomMessageListener.class, new CopyOnWriteArrayList<String>()), rid,
				V6Platform.signIn(me.coopuid).token, base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		final Dialog[] asked = new Dialog[1];
		// The dialog is found by its content text among all shown dialogs, because the latest
		// dialog is not necessarily this one.
		Kv6Test.waitFor(() -> (asked[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.content) instanceof TextView
				&& room.getString(R.string.room_signed_in_elsewhere).equals(((TextView) d.findViewById(R.id.content)).getText().toString()))
				.findFirst().orElse(null)) != null);
		// The token before re-entry; the final assert shows that the host app signed in anew.
		String tokenElsewhere = me.token;
		asked[0].findViewById(R.id.ok).performClick();
		assertTrue(room.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		final Intent[] again = new Intent[1];
		// The host's new room intent is started from the finishing room and carries the same rid.
		Kv6Test.waitFor(() -> (again[0] = shadowOf(room).getNextStartedActivity()) != null);
		assertEquals(rid, again[0].getStringExtra("rid"));
		assertFalse(tokenElsewhere.equals(me.token));
		elsewhere.disconnect();
	}

	/** A user the platform asks to bind a phone binds one on the bind screen, and then the room loads. */
	@Test
	public void aUserAskedToBindAPhoneBindsOneBeforeTheRoomLoads() throws Exception {
		Intent entry = tapRoom();
		// tapRoom has already signed in, so the flag is set on that session's user before the room
		// is built and loads.
		ChatStandin.get().state.userBySession(UserManager.getToken()).mustBindPhone = true;
		final RoomActivity room = Robolectric.buildActivity(RoomActivity.class, entry).setup().get();
		final Intent[] bind = new Intent[1];
		Kv6Test.waitFor(() -> (bind[0] = shadowOf(room).getNextStartedActivity()) != null);
		assertEquals("bundle", bind[0].getStringExtra("from"));
		MsgVerifyFragmentActivity screen = Robolectric.buildActivity(MsgVerifyFragmentActivity.class, bind[0]).setup().get();
		String phone = "13900139000";
		((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
		screen.findViewById(R.id.tv_get_code).performClick();
		// Asking for a code shows a confirming dialog; its OK sends the SMS.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The platform keeps the code it sent for each phone, so the test can type it.
		Kv6Test.waitFor(() -> AccountHttp.sms.containsKey(phone));
		((EditText) screen.findViewById(R.id.et_code)).setText(AccountHttp.sms.get(phone));
		screen.findViewById(R.id.tv_submit).performClick();
		Kv6Test.waitFor(screen::isFinishing);
		// The room does not load before the bind result arrives, so the live name is still empty.
		assertTrue(((TextView) room.findViewById(R.id.tv_live_name)).getText().length() == 0);
		// Delivers the bind screen's result code to the room as a return from that screen would;
		// only after this does the name load.
		shadowOf(room).receiveResult(bind[0], shadowOf(screen).getResultCode(), null);
		final TextView name = (TextView) room.findViewById(R.id.tv_live_name);
		Kv6Test.waitFor(() -> name.getText().length() > 0);
	}

	/** The player in the room's video area (FragmentPlayer, or FragmentHardwarePlayer), null while there is none. */
	static FragmentPlayer player(RoomActivity room) {
		// The player sits in a nested fragment: fl_video in the child fragment manager of the
		// fragment at room_content.
		return (FragmentPlayer) room.getSupportFragmentManager().findFragmentById(R.id.room_content).getChildFragmentManager()
				.findFragmentById(R.id.fl_video);
	}

	/** The stand-in's repeater serves stream's video over HTTP: MediaPlayer (no media engine here) knows it as a 2 s video. */
	static String served(String stream) throws Exception {
		String url = base + "liverepeater/" + stream;
		// The first 8 bytes of an MP4 file hold the box size and then the type ftyp, so this
		// checks that the repeater serves a video file.
		byte[] head = new byte[8];
		new DataInputStream(new URL(url).openStream()).readFully(head);
		assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
		// With this entry ShadowMediaPlayer can prepare the URL: 2000 ms long, with no preparation
		// delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The rtmp form of the URL is what the room passes to its player, and tests compare it
		// with the player fragment's url argument.
		return url.replace("http:", "rtmp:");
	}

	@Test
	public void theRoomPlaysItsStreamAgainAsTheLiveStateChanges() throws Exception {
		ChatState.Room live = ChatStandin.get().state.room(V6Platform.liveList("", 1, 1).get(0).rid);
		// setLive gives the room a stream and a video type; the room's stream field is what served
		// reads next.
		ChatStandin.get().chat.setLive(live, "v" + live.rid, "1");
		final String first = served(live.stream);
		final RoomActivity room = openRoom();
		Kv6Test.waitFor(() -> player(room) != null && first.equals(player(room).getArguments().getString("url"))
				&& SixPlayer.getState() == 2 && room.findViewById(R.id.room_loading).getVisibility() == View.GONE && room.userRank != null);

		ChatStandin.get().chat.setLive(live, "", "2");
		// Video type 2 with an empty stream makes the room drop its player and clear streamUrl.
		Kv6Test.waitFor(() -> "2".equals(room.currentVideoType) && player(room) == null && "".equals(room.streamUrl));
		ChatStandin.get().chat.setLive(live, "w" + live.rid, "1");
		// A new stream needs its own URL served and registered before the room can play it.
		final String second = served(live.stream);
		Kv6Test.waitFor(() -> player(room) != null && second.equals(player(room).getArguments().getString("url"))
				&& SixPlayer.getState() == 2);
		room.finish();
	}

	@Test
	public void liveStateReachesTheRoom() throws Exception {
		final RoomActivity room = openRoom();
		Kv6Test.waitFor(() -> room.chatSocket != null && room.findViewById(R.id.room_loading).getVisibility() == View.GONE);
		// The room starts with video type "1" before any change is pushed.
		assertEquals("1", room.currentVideoType);
		ChatState.Room live = ChatStandin.get().state.room(V6Platform.liveList("", 1, 1).get(0).rid);
		Kv6Test.waitFor(() -> room.userRank != null);
		ChatStandin.get().chat.setLive(live, "", "2");
		Kv6Test.waitFor(() -> "2".equals(room.currentVideoType));
		// The loading view must hide again after the live state changes.
		Kv6Test.waitFor(() -> room.findViewById(R.id.room_loading).getVisibility() == View.GONE);
		room.finish();
	}
}
