/*
 * Checks what the room screen shows after a tap on the live list: its header, public and private
 * chat lists, follow state and more panel. It has its own waitFor that also advances the main
 * looper's clock, because the screen works through delayed messages. Chat lists are read in two
 * ways. shows looks at the adapter's beans, whether drawn or not. drawn and line look only at rows
 * the list has laid out. Lines can also be built with line(typeID, ...) and fed straight into
 * ChatSocketManager, which tests the lists' rules without a socket.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.RoomMsgAdapter;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.ChatSocketManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;
import cn.v6.sixrooms.ui.phone.dialog.InputDialog;
import cn.v6.sixrooms.widgets.phone.UserNameClickSpan;
import com.kk.xx.v6.Kv6Test;

import com.kk.xx.player.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.Room;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The room screen (CommonRoomFragment in RoomActivity), from a tap on the live list's room. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreenTest {
	/**
	 * Prefix of the chat list URL that this class's neighbour connections use.
	 */
	static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		base = V6Server.start();
	}

	/** Waits on the main looper's clock as well, for the screen's delayed messages. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds, each 200 ms of looper time plus 20 ms of real time, about 100 s and
		// 10 s in all; the final assert then fails with the condition's last value.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	public static boolean shows(ListView list, String content) {
		Adapter adapter = list.getAdapter();
		// A list without an adapter counts as showing nothing; each item's content is compared
		// exactly.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (content.equals(((RoommsgBean) adapter.getItem(i)).getContent())) {
				return true;
			}
		}
		return false;
	}

	/** Whether a row that the list draws shows a line ending with text, with room for it in the list. */
	static boolean drawn(ListView list, String text) {
		return line(list, text) != null;
	}

	/** The line ending with text that a row of the list draws, with room for it in the list, or null. */
	static TextView line(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView line = (TextView) row.findViewById(R.id.phone_room_chat_item_tv);
			// The row text ends with the given text because it may begin with a sender, as in
			// 隔壁：大家好; a width above 0 means the line has been laid out. The cast assumes every row
			// holds phone_room_chat_item_tv.
			if (line.getText().toString().endsWith(text) && line.getWidth() > 0 && row.getHeight() < list.getHeight()) {
				return line;
			}
		}
		return null;
	}

	/** A row that showed a welcome's car shows none for the message after it (RoomMsgAdapter reuses rows). */
	@Test
	public void aReusedChatRowDropsTheCarOfTheWelcomeBefore() {
		RoommsgBean welcome = new RoommsgBean(), line = new RoommsgBean();
		welcome.setTypeID("123");
		welcome.setContent("欢迎 a 进入房间");
		BadgeBean car = new BadgeBean();
		car.setProp("7551");
		car.setRid("5");
		welcome.setBadgeBean(car);
		line.setTypeID("504");
		line.setFrom("b");
		line.setContent("hi");
		RoomMsgAdapter adapter = new RoomMsgAdapter(Arrays.asList(welcome, line),
				Robolectric.buildActivity(Activity.class).setup().get(), "5", "5", null);
		// Built without a row to reuse, the welcome's row shows its car section.
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.phone_room_rl).getVisibility());
		// Passing row back as convertView for the next message must hide that section again.
		assertEquals(View.GONE, adapter.getView(1, row, null).findViewById(R.id.phone_room_rl).getVisibility());
	}

	@Test
	public void theScreenShowsTheRoomItsChatFollowAndPanels() throws Exception {
		final RoomActivity room = RoomActivityTest.openRoom();
		Room anchor = V6Platform.liveList("", 1, 1).get(0);
		final TextView name = (TextView) room.findViewById(R.id.tv_live_name);
		waitFor(() -> name.getText().length() > 0);
		// The room id is shown in parentheses, for example "(rid)".
		assertEquals("(" + anchor.rid + ")", ((TextView) room.findViewById(R.id.tv_room_id)).getText().toString());

		final ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		String me = ChatStandin.get().state.userBySession(UserManager.getToken()).name;
		waitFor(() -> shows(chat, "欢迎 " + me + " 进入房间"));

		// a neighbour's line arrives in the public chat
		ChatState.User neighbour = ChatStandin.get().state.userBySession(V6Platform.signIn("隔壁").token);
		final List<String> neighbourLines = new CopyOnWriteArrayList<String>();
		RoomMessageHandler other = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, neighbourLines), anchor.rid, neighbour.session,
				base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + anchor.rid);
		waitFor(() -> shows(chat, "欢迎 " + neighbour.name + " 进入房间"));
		other.sendMessage("大家好", null);
		// drawn needs the neighbour's name, a full-width colon and the text in a laid-out row.
		waitFor(() -> drawn(chat, neighbour.name + "：大家好"));
		// and the user answers through the speak button's input dialog
		ChatInputTest.userCoins("10", "1");
		room.findViewById(R.id.iv_speak).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		assertTrue(input.isShowing());
		((EditText) input.findViewById(R.id.et_chat_info)).setText("你好");
		input.findViewById(R.id.sendChat).performClick();
		Kv6Test.waitFor(() -> neighbourLines.contains("你好"));
		other.disconnect();

		// follow the anchor
		room.findViewById(R.id.rl_followPart).performClick();
		final TextView follow = (TextView) room.findViewById(R.id.tv_attentionStatus);
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		// The platform's follow list for this user must now contain the anchor's room.
		assertTrue(V6Platform.follows(UserManager.getLoginUid()).contains(anchor));

		// the more panel: its grid, and the fans ranking from it
		room.findViewById(R.id.rl_more).performClick();
		GridView more = (GridView) ((ViewGroup) room.findViewById(R.id.user_model_more)).getChildAt(0);
		// In portrait the more panel has five items; item 0 opens the fans page.
		assertEquals(5, more.getAdapter().getCount());
		more.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, room.findViewById(R.id.fansPage).getVisibility());
		room.findViewById(R.id.rl_public_chat).performClick();
		// Going back to the public chat tab brings the bottom bar back.
		assertEquals(View.VISIBLE, room.findViewById(R.id.roombottom).getVisibility());
	}
	/**
	 * Builds a chat bean without a socket, from its type, content, sender id (fid) and recipient
	 * id (toid).
	 */
	static RoommsgBean line(String typeID, String content, String fid, String toid) {
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID(typeID);
		bean.setContent(content);
		bean.setFid(fid);
		bean.setToid(toid);
		return bean;
	}

	/** The public chat keeps the last 200 lines; the private chat shows only the user's own lines and type 112. */
	@Test
	public void chatListsKeepTheirRules() throws Exception {
		final RoomActivity room = RoomActivityTest.openRoom();
		final TextView name = (TextView) room.findViewById(R.id.tv_live_name);
		waitFor(() -> name.getText().length() > 0);
		final ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		// 201 lines, numbered 0 to 200, are fed in.
		for (int i = 0; i <= 200; i++) {
			ChatSocketManager.getInstance().onRoomMessage(line("101", "第" + i + "句", "1", ""), false);
		}
		waitFor(() -> shows(chat, "第200句"));
		assertEquals(200, chat.getCount());
		// The list keeps 200, so the oldest line, 第0句, was dropped.
		assertFalse(shows(chat, "第0句"));

		String me = UserManager.getLoginUid();
		// Addressed to uid 2, not this user, so it must stay out of the private list.
		ChatSocketManager.getInstance().onPrivateMessage(line("107", "别人的悄悄话", "1", "2"));
		ChatSocketManager.getInstance().onPrivateMessage(line("107", "给我的悄悄话", "1", me));
		final View newMessage = room.findViewById(R.id.iv_private_new_msg);
		waitFor(() -> newMessage.getVisibility() == View.VISIBLE);
		room.findViewById(R.id.rl_private_chat).performClick();
		// The private list is the second child of user_model_chat and uses the same lv_public_chat
		// id as the public one.
		ListView privateChat = (ListView) ((ViewGroup) room.findViewById(R.id.user_model_chat)).getChildAt(1)
				.findViewById(R.id.lv_public_chat);
		assertTrue(shows(privateChat, "给我的悄悄话"));
		assertFalse(shows(privateChat, "别人的悄悄话"));
		// Opening the private tab clears its new-message mark.
		assertEquals(View.GONE, newMessage.getVisibility());
	}

	/** 私聊 in a name's menu: the input's line goes to that user alone and shows in the private list, as the answer does. */
	@Test
	public void privateChatGoesToTheChosenUserAlone() throws Exception {
		final RoomActivity room = RoomActivityTest.openRoom();
		String rid = V6Platform.liveList("", 1, 1).get(0).rid;
		waitFor(() -> room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat) != null);
		final ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		String url = base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid;
		String me = ChatStandin.get().state.userBySession(UserManager.getToken()).name;
		waitFor(() -> shows(chat, "欢迎 " + me + " 进入房间"));
		ChatState.User neighbour = ChatStandin.get().state.userBySession(V6Platform.signIn("私语者").token);
		final List<String> neighbourLines = new CopyOnWriteArrayList<String>(), thirdLines = new CopyOnWriteArrayList<String>();
		RoomMessageHandler other = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, neighbourLines), rid, neighbour.session, url);
		RoomMessageHandler third = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, thirdLines), rid,
				ChatStandin.get().state.userBySession(V6Platform.signIn("旁听者").token).session, url);
		// The third user having more than one line means it is in the room before the private line
		// is sent, so it could have received it.
		waitFor(() -> shows(chat, "欢迎 " + neighbour.name + " 进入房间") && thirdLines.size() > 1);
		other.sendMessage("有人吗", null);
		waitFor(() -> RoomUsersTest.row(chat, "有人吗") != null);
		Spanned line = RoomUsersTest.row(chat, "有人吗");
		// The first name span of the line is the sender's; clicking it opens public_menu, where
		// item 1 is 私聊.
		line.getSpans(0, line.length(), UserNameClickSpan.class)[0].onClick(chat);
		((GridView) room.findViewById(R.id.public_menu)).performItemClick(null, 1, 1);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputDialog && ShadowDialog.getLatestDialog().isShowing());
		InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
		// The input's hint shows the loading text until the chosen user is ready; typing starts
		// only after it changes.
		waitFor(() -> !room.getString(R.string.str_chat_loading_data).equals(input.inputEdit.getHint().toString()));
		input.inputEdit.setText("悄悄话");
		input.findViewById(R.id.sendChat).performClick();
		final ListView privateChat = (ListView) ((ViewGroup) room.findViewById(R.id.user_model_chat)).getChildAt(1).findViewById(R.id.lv_public_chat);
		// The sent line must reach the neighbour and show in the private list as 悄悄对 name 说：悄悄话.
		waitFor(() -> neighbourLines.contains("悄悄话") && drawn(privateChat, "悄悄对 " + neighbour.name + " 说：悄悄话"));
		// The answer is addressed to this user's uid.
		other.sendFormattedMessage(UserManager.getLoginUid(), "收到", null, null, null);
		waitFor(() -> drawn(privateChat, "收到"));
		// The private line must reach neither the third user nor the public chat.
		assertFalse(thirdLines.contains("悄悄话") || shows(chat, "悄悄话"));
		other.disconnect();
		third.disconnect();
	}
}
