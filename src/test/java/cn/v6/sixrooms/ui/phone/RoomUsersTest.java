/*
 * Drives RoomActivity in Robolectric against a local server that V6Server starts once per class.
 * Each test opens a room through room() and signs in a second user through V6Platform. That user
 * speaks over a RoomMessageHandler on the room's chat-list URL. The test waits until the words
 * reach the public chat ListView, then checks the spans, user menu or UserInfoDialog they lead to.
 * Follows, mutes and bans are confirmed in the chat state kept by ChatStandin, whose private sets
 * set() reads by reflection.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.ChatSocketManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;
import cn.v6.sixrooms.widgets.phone.ChatImageSpan;
import cn.v6.sixrooms.widgets.phone.UserInfoDialog;
import cn.v6.sixrooms.widgets.phone.UserNameClickSpan;
import cn.v6.sixrooms.widgets.phone.V6TextView;

import com.kk.xx.v6.Kv6Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The room's users: chat lines, the user card, the guard and rank popups, against the stand-in platform. */
@RunWith(RobolectricTestRunner.class)
public class RoomUsersTest {
	/**
	 * Base URL of the server, set once before any test and shared with RoomActivityTest.
	 */
	static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		base = V6Server.start();
		// Copied into RoomActivityTest.base so that the room helpers borrowed from that class
		// reach this same server.
		RoomActivityTest.base = base;
	}

	static RoomActivity room() throws Exception {
		final RoomActivity room = RoomActivityTest.openRoom();
		// Returns only once the room holds a chat socket and a user rank, both of which later
		// steps read or wait on.
		Kv6Test.waitFor(() -> room.chatSocket != null && room.userRank != null);
		return room;
	}

	static ChatState.User me() throws Exception {
		// Looks the signed-in user up in the chat state by login uid, so a test can change that
		// user's record, such as priv, directly.
		return ChatStandin.get().state.userByUid(UserManager.getLoginUid());
	}

	static String rid() {
		// Id of the room last loaded into RoomInfoManager, used both for the second user's handler
		// and for the chat-list URL.
		return RoomInfoManager.getInstance().getRoomInfo().getRoominfoBean().getRid();
	}

	/** The row of the room's public chat that shows content, or null. */
	static Spanned row(ListView chat, String content) {
		// Re-checks getAdapter() on every pass, so a chat list without an adapter yet yields null
		// instead of throwing.
		for (int i = 0; chat.getAdapter() != null && i < chat.getAdapter().getCount(); i++) {
			// Matches on the bean's raw content, not the shown text, which for a spoken line is
			// prefixed with the sender's name.
			if (content.equals(((RoommsgBean) chat.getAdapter().getItem(i)).getContent())) {
				// Builds a fresh row view from the adapter and returns the spanned text of its
				// chat TextView, so the spans can be inspected without the list having been laid
				// out.
				return (Spanned) ((V6TextView) chat.getAdapter().getView(i, null, chat).findViewById(R.id.phone_room_chat_item_tv)).getText();
			}
		}
		return null;
	}

	@Test
	public void chatLinesShowNamesBadgesAndDevice() throws Exception {
		RoomActivity room = room();
		final ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		// A second user signs in; its token is mapped back to a chat-state user whose session,
		// name and uid the test reuses.
		ChatState.User other = ChatStandin.get().state.userBySession(V6Platform.signIn("说话的人").token);
		// Opens a second chat connection as that user; what it hears goes to a throwaway list,
		// since only the room's side is checked here.
		RoomMessageHandler talk = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, new ArrayList<String>()),
				rid(), other.session, base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid());
		// The welcome line proves the second connection has joined before it speaks.
		Kv6Test.waitFor(() -> row(chat, "欢迎 " + other.name + " 进入房间") != null);
		talk.sendMessage("大家好", null);
		Kv6Test.waitFor(() -> row(chat, "大家好") != null);
		Spanned text = row(chat, "大家好");
		// The shown line is the sender's name, a full-width colon, then the content.
		assertEquals(other.name + "：大家好", text.toString());
		// Exactly one clickable name span is expected, and clicking it must put the speaker's name
		// into the portrait user menu.
		UserNameClickSpan[] names = text.getSpans(0, text.length(), UserNameClickSpan.class);
		assertEquals(1, names.length);
		names[0].onClick(chat);
		assertEquals(other.name, ((TextView) room.findViewById(R.id.public_menu_name)).getText().toString());
		talk.disconnect();

		// A welcome bean built by hand and fed straight into ChatSocketManager, bypassing the
		// socket, to check how a driver value and a badge priv are drawn.
		RoommsgBean welcome = new RoommsgBean();
		welcome.setTypeID("123");
		welcome.setContent("欢迎 丙 进入房间( 来自 * )");
		welcome.setDriver(3);
		BadgeBean badge = new BadgeBean();
		badge.setPriv("7570");
		welcome.setBadgeBean(badge);
		ChatSocketManager.getInstance().onRoomMessage(welcome, false);
		Kv6Test.waitFor(() -> row(chat, welcome.getContent()) != null);
		text = row(chat, welcome.getContent());
		// The line must start with a space and a "#gold" marker before the welcome text.
		assertTrue(text.toString().startsWith(" #gold 欢迎 丙"));
		assertEquals("the gold guard and the Android device", 2, text.getSpans(0, text.length(), ChatImageSpan.class).length);
		room.finish();
	}

	/**
	 * In a phone's landscape room a name tapped in the chat opens the user's card, which follows, mutes and kicks; a user the
	 * platform has made a manager gets the manager's items in the portrait user menu.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text's real widths find the name under the finger
	public void aNameInTheLandscapeChatOpensTheCardAndAManagerManagesFromTheMenu() throws Exception {
		// The portrait room must be ready before the full-screen button is pressed.
		RoomActivity portrait = room();
		Kv6Test.waitFor(() -> portrait.isReady);
		// Gives the signed-in user priv "8" in the chat state; the landscape room is later awaited
		// until its userRank reads "1".
		me().priv = "8";
		ChatState.User other = ChatStandin.get().state.userBySession(V6Platform.signIn("横屏的邻居").token);
		// The handler's listener adds lines while waitFor polls contains(), so a list that allows
		// concurrent reads and writes is used.
		List<String> heard = new CopyOnWriteArrayList<String>();
		RoomMessageHandler talk = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, heard),
				rid(), other.session, base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid());
		Kv6Test.waitFor(() -> heard.contains("欢迎 " + other.name + " 进入房间"));
		// The full-screen press comes before the turn to landscape; from here on, the activity
		// returned by turn is the one checked.
		portrait.findViewById(R.id.iv_fullscreen).performClick();
		RoomActivity room = RoomActivityTest.turn("+land");
		RoomActivityTest.controller.visible();
		Kv6Test.waitFor(() -> "1".equals(room.userRank));
		ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		talk.sendMessage("看这里", null);
		// The line must be drawn on screen, not merely present in the adapter, before a tap at
		// offset 10,10 of its view can land on the name.
		RoomScreenTest.waitFor(() -> RoomScreenTest.drawn(chat, other.name + "：看这里"));
		RoomActivityTest.tap(RoomScreenTest.line(chat, "看这里"), 10, 10);
		// The tap opens a UserInfoDialog, taken as the latest dialog; its name view fills in
		// asynchronously, hence the wait.
		UserInfoDialog card = (UserInfoDialog) ShadowDialog.getLatestDialog();
		TextView name = (TextView) card.findViewById(R.id.tv_user_name);
		Kv6Test.waitFor(() -> other.name.equals(name.getText().toString()));
		// A visible mute item is the check that the card shows manager items.
		assertEquals(View.VISIBLE, card.findViewById(R.id.tv_mute).getVisibility());
		RoomActivityTest.tap(card.findViewById(R.id.rl_follow));
		// The follow is confirmed on the platform side, where FOLLOWS maps the follower's uid to
		// the rids followed.
		Kv6Test.waitFor(() -> V6Platform.FOLLOWS.containsKey(me().uid) && V6Platform.FOLLOWS.get(me().uid).contains(other.rid));
		ChatState.Room chatRoom = ChatStandin.get().state.room(rid());
		// The card is reopened with a fresh tap for each of the mute and popup items, and its
		// content area must be visible before the item is tapped.
		for (int button : new int[] { R.id.tv_mute, R.id.tv_popup }) {
			RoomActivityTest.tap(RoomScreenTest.line(chat, "看这里"), 10, 10);
			UserInfoDialog again = (UserInfoDialog) ShadowDialog.getLatestDialog();
			Kv6Test.waitFor(() -> again.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
			RoomActivityTest.tap(again.findViewById(button));
			again.dismiss();
		}
		// Mute must land in the room's "muted" set and the popup item in its "banned" set, both
		// read through set() by field name.
		Kv6Test.waitFor(() -> set(chatRoom, "muted").contains(other.uid) && set(chatRoom, "banned").contains(other.uid));
		talk.disconnect();
		// A fresh user speaks in portrait, since the first has been muted and banned.
		ChatState.User next = ChatStandin.get().state.userBySession(V6Platform.signIn("竖屏的邻居").token);
		talk = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, heard), rid(), next.session,
				base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid());
		Kv6Test.waitFor(() -> heard.contains("欢迎 " + next.name + " 进入房间"));

		// Back in landscape leads into turn("+port"), whose portrait activity must report rank "1"
		// again.
		room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		RoomActivity back = RoomActivityTest.turn("+port");
		RoomActivityTest.controller.visible();
		Kv6Test.waitFor(() -> "1".equals(back.userRank));
		ListView portraitChat = (ListView) back.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		talk.sendMessage("还在", null);
		RoomScreenTest.waitFor(() -> row(portraitChat, "还在") != null);
		Spanned text = row(portraitChat, "还在");
		text.getSpans(0, text.length(), UserNameClickSpan.class)[0].onClick(portraitChat);
		// Clicking the speaker's name in portrait opens the user menu, whose grid must hold seven
		// items for this user.
		assertEquals(7, ((GridView) back.findViewById(R.id.public_menu)).getAdapter().getCount());
		talk.disconnect();
		back.finish();
	}

	@SuppressWarnings("unchecked")
	static Set<String> set(ChatState.Room room, String name) throws Exception {
		// Reads the named field reflectively, using setAccessible so a non-public field can be
		// read; a wrong name throws NoSuchFieldException, and a field that is not a Set throws
		// ClassCastException here.
		Field field = ChatState.Room.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Set<String>) field.get(room);
	}
}
