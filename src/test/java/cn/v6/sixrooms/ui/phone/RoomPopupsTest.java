/*
 * Reaches the room's guard page, fans ranking, upgrade popups and sofa as a user does, in a room
 * opened through RoomUsersTest.room. Helpers tap a more panel item by its name, read the latest
 * popup window's content, and connect other platform users as neighbour chat connections whose own
 * welcome proves they have joined. Tests set users' coins on the platform's state before spending
 * and then check the platform's balance as well as the views. The guard test clears its guard
 * afterwards.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;

import com.kk.xx.v6.Kv6Test;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The room's guard page, fans ranking and sofa, as a user reaches them in the room, against the stand-in platform. */
@RunWith(RobolectricTestRunner.class)
public class RoomPopupsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Assigns RoomActivityTest's field, since the chat and neighbour helpers there build URLs
		// from it.
		RoomActivityTest.base = V6Server.start();
	}

	/** Taps the more panel's item named name. */
	static void more(RoomActivity room, String name) {
		room.findViewById(R.id.rl_more).performClick();
		// The panel's grid is the first child of user_model_more once rl_more has opened it.
		GridView grid = (GridView) ((ViewGroup) room.findViewById(R.id.user_model_more)).getChildAt(0);
		// Items are matched by name rather than position, because the panel's item count differs
		// between layouts.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((MoreItemBean) grid.getAdapter().getItem(i)).getName())) {
				// A null view is enough here: the item listener gets position i and id i.
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no item " + name);
	}

	static View popup(RoomActivity room) {
		// The latest popup window shown by the application, whichever screen opened it, so call
		// this right after the step that opens it.
		return shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A platform user signed in as name. */
	static ChatState.User user(String name) throws Exception {
		return ChatStandin.get().state.userBySession(V6Platform.signIn(name).token);
	}

	/** The user in the room as a neighbour, its chat lines kept in lines. */
	static RoomMessageHandler neighbour(ChatState.User other, List<String> lines) throws Exception {
		String rid = RoomUsersTest.rid();
		RoomMessageHandler chat = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, lines), rid, other.session,
				RoomActivityTest.base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		// Returns only after the neighbour's own welcome arrives, so the neighbour is in the room
		// when the caller uses it.
		Kv6Test.waitFor(() -> lines.contains("欢迎 " + other.name + " 进入房间"));
		return chat;
	}

	static String name(ListView list, int row) {
		// Builds the row fresh from the adapter instead of using the list's children, so rows that
		// are not laid out or not on screen can still be read.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_name)).getText().toString();
	}

	@Test
	public void theGuardPageOpensAGuardThroughTheGuardPopup() throws Exception {
		RoomActivity room = RoomUsersTest.room();
		ChatState.User me = RoomUsersTest.me();
		me.coins = 20000;
		more(room, "开通守护");
		room.findViewById(R.id.guardPage).findViewById(R.id.tv_guard_open).performClick();
		View content = popup(room);
		content.findViewById(R.id.tv_open_guard).performClick();
		ListView offers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_guard_props);
		// The offers load asynchronously; the platform lists three.
		Kv6Test.waitFor(() -> offers.getAdapter().getCount() == 3);
		offers.performItemClick(null, 0, 0);
		TextView guards = (TextView) content.findViewById(R.id.tv_guard_num);
		Kv6Test.waitFor(() -> "(1)".equals(guards.getText().toString()) && room.guardStatusPopup != null && room.guardStatusPopup.isShowing());
		// The first offer costs 10000 coins, taken from the 20000 set above.
		assertEquals(20000 - 10000, me.coins);
		assertEquals(me.name, name((ListView) content.findViewById(R.id.lv_guard_rank), 0));
		// Cleared so that later tests do not find this user already guarding the room.
		me.guarded.clear();
	}

	@Test
	public void theFansPageRanksTheAnchorsFansOfTheDayChosen() throws Exception {
		RoomActivity room = RoomUsersTest.room();
		String anchorUid = RoomInfoManager.getInstance().getRoomInfo().getRoominfoBean().getId();
		ChatState.User me = RoomUsersTest.me(), anchor = ChatStandin.get().state.userByUid(anchorUid);
		long coins = me.coins;
		room.chatSocket.sendGiftCommand(anchorUid, RoomUsersTest.rid(), "2", "3");
		// A balance drop of exactly 30 shows the gift went through the room's own socket.
		Kv6Test.waitFor(() -> me.coins == coins - 30);
		ChatState.User fan = ChatStandin.get().state.userBySession(V6Platform.signIn("昨天的粉丝").token);
		Map<String, Long> yesterday = new LinkedHashMap<String, Long>();
		yesterday.put(fan.uid, 70L);
		// A fan map keyed by ChatState.day(1), the day the 昨日 choice below shows, with 70 coins
		// from another user.
		anchor.fans.put(ChatState.day(1), yesterday);

		more(room, "粉丝榜");
		final ListView fans = (ListView) room.findViewById(R.id.lv_fans);
		// Today's list holds only this user's gift.
		Kv6Test.waitFor(() -> fans.getAdapter().getCount() == 1);
		assertEquals(me.name, name(fans, 0));
		room.findViewById(R.id.tv_fans_choice).performClick();
		((ListView) popup(room)).performItemClick(null, 1, 1);
		assertEquals("昨日", ((TextView) room.findViewById(R.id.tv_fans_choice)).getText().toString());
		assertEquals(fan.name, name(fans, 0));

		room.findViewById(R.id.tv_fans_rank).performClick();
		ListView rank = (ListView) popup(room).findViewById(R.id.lv_fans_rank);
		Kv6Test.waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getCount() == 1);
		assertEquals(me.name, name(rank, 0));
		// The ranking shows the 30 coins spent above.
		assertEquals("30", ((TextView) rank.getAdapter().getView(0, null, rank).findViewById(R.id.tv_coin6)).getText().toString());

		// its gift tab ranks the room's givers by the gifts they sent in the room
		ChatState.User roses = user("送了四朵玫瑰");
		roses.coins = 100;
		RoomMessageHandler giver = neighbour(roses, new CopyOnWriteArrayList<String>());
		giver.sendGiftCommand(anchorUid, RoomUsersTest.rid(), "1", "4");
		// The neighbour's gift costs 4 of its 100 coins, leaving 96, and its row in the gift tab
		// reads 4.
		Kv6Test.waitFor(() -> roses.coins == 96);
		popup(room).findViewById(R.id.rl_right).performClick();
		ListView gifts = (ListView) popup(room).findViewById(R.id.lv_gift_rank);
		Kv6Test.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() >= 2);
		// Starting at MAX_VALUE lets the first row pass; each later row must be no greater than
		// the one before it, so the list runs from most gifts to least.
		int given = Integer.MAX_VALUE;
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (int i = 0; i < gifts.getAdapter().getCount(); i++) {
			String num = ((TextView) gifts.getAdapter().getView(i, null, gifts).findViewById(R.id.tv_coin6)).getText().toString();
			assertTrue("most gifts first", Integer.parseInt(num) <= given);
			given = Integer.parseInt(num);
			rows.put(name(gifts, i), num);
		}
		assertEquals("4", rows.get(roses.name));
		assertTrue(rows.containsKey(me.name));
		giver.disconnect();
	}

	/** A neighbour's gift that lifts its wealth level shows the room's upgrade popup, on the thread Android names "main". */
	@Test
	public void aNeighbourPromotedByAGiftShowsTheUpgradePopup() throws Exception {
		String thread = Thread.currentThread().getName();
		// Restored in finally so that later tests do not run on a thread named main.
		Thread.currentThread().setName("main");
		try {
			RoomActivity room = RoomUsersTest.room();
			ChatState.User rising = user("升级的邻居");
			// A fixed name makes the popup's text predictable, as 升级的邻居晋升.
			rising.name = "升级的邻居";
			rising.wealth = 9999;
			RoomMessageHandler giver = neighbour(rising, new CopyOnWriteArrayList<String>());
			ShadowChoreographer.setPaused(true); // frames only as the clock goes: the popup's endless rotation would take every idle
			giver.sendGiftCommand(RoomInfoManager.getInstance().getRoomInfo().getRoominfoBean().getId(), RoomUsersTest.rid(), "1", "1");
			Kv6Test.waitFor(() -> room.upgradePopupManager != null && room.upgradePopupManager.isShowing());
			TextView message = (TextView) room.upgradePopupManager.currentPopup.getContentView().findViewById(R.id.tv_message);
			assertEquals("升级的邻居晋升", message.getText().toString());
			giver.disconnect();
			// the next waits; one that comes as the popup closes waits behind it, and each shows in turn
			RoomUpgradeMsg second = new RoomUpgradeMsg(), third = new RoomUpgradeMsg();
			second.setName("二");
			third.setName("三");
			// Enqueued while the first popup shows, so it waits.
			room.upgradePopupManager.enqueue(second);
			room.upgradePopupManager.currentPopup.getContentView().findViewById(R.id.btn_del).performClick();
			// Enqueued right after the close, so it queues behind second; closing does not show
			// the next popup at once, as the assert shows.
			room.upgradePopupManager.enqueue(third);
			assertFalse(room.upgradePopupManager.isShowing());
			for (String next : new String[] { "二晋升", "三晋升" }) {
				// Each frame shows the next queued popup, in enqueue order.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame, past the closed window's layout
				View popup = room.upgradePopupManager.currentPopup.getContentView();
				assertEquals(next, ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
				popup.findViewById(R.id.btn_del).performClick();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// With the queue empty, nothing shows after the last close.
			assertFalse(room.upgradePopupManager.isShowing());
		} finally {
			Thread.currentThread().setName(thread);
		}
	}

	@Test
	public void aTappedSofaSeatIsBidForAndTheHigherBidTakesIt() throws Exception {
		RoomActivity room = RoomUsersTest.room();
		ChatState.User me = RoomUsersTest.me();
		me.coins = 1000;
		ViewGroup sofa = (ViewGroup) room.findViewById(R.id.sofaView);
		sofa.getChildAt(0).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_num)).setText("2");
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		TextView seat = (TextView) sofa.getChildAt(0);
		Kv6Test.waitFor(() -> me.name.equals(seat.getText().toString()));
		assertEquals(1000 - 2 * 100, me.coins);

		// a neighbour bidding no more sofas is refused, one bidding more takes the seat
		ChatState.User other = ChatStandin.get().state.userBySession(V6Platform.signIn("抢座的人").token);
		other.coins = 1000;
		List<String> lines = new CopyOnWriteArrayList<String>();
		String rid = RoomUsersTest.rid();
		RoomMessageHandler bids = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, lines), rid, other.session,
				RoomActivityTest.base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		Kv6Test.waitFor(() -> lines.contains("欢迎 " + other.name + " 进入房间"));
		// A bid of 2 only matches the seat's 2 and is refused; the bid of 3 takes the seat, and
		// the neighbour pays 300 only, 1000 down to 700, so the refused bid costs nothing.
		bids.sendSofaCommand("1", "2");
		bids.sendSofaCommand("1", "3");
		Kv6Test.waitFor(() -> other.name.equals(seat.getText().toString()));
		assertEquals(1000 - 3 * 100, other.coins);
		bids.disconnect();
	}
}
