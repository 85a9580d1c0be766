/*
 * Drives the room's gift pickers through their views and checks the platform's copy of the user's
 * coins, bag and gifts received. The static helpers share the room and user that openRoom sets.
 * Bag contents are written to the platform user before the room activity is built, so the room
 * loads them. cell, pick and chooserCell find gifts by their shown name. click idles the main
 * looper briefly after each tap. The last test runs in landscape on a phone-sized screen and uses
 * DialogChooseGifts in place of GiftDialog.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.dialog.DialogChooseGifts;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;
import cn.v6.sixrooms.widgets.phone.GiftDialog;

import com.kk.xx.v6.Kv6Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.Room;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/**
 * The room's gift dialog (the room's gift button) against the stand-in platform: pick a gift and a
 * count, send it, the bag and its counts, the users a gift may go to.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

	/**
	 * Stores the server's base URL in RoomActivityTest.base, which the helpers there use to build
	 * chat URLs.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		RoomActivityTest.base = V6Server.start();
	}

	/**
	 * Shared by the static helpers. Each openRoom call replaces both fields, so tests must not
	 * rely on a previous test's room.
	 */
	static RoomActivity room;
	static ChatState.User user;

	/** Opens the first room with bag (gift id to count) on the platform. */
	static void openRoom(Map<String, Integer> bag) throws Exception {
		Intent intent = RoomActivityTest.tapRoom();
		user = ChatStandin.get().state.userBySession(UserManager.getToken());
		user.bag.putAll(bag);
		RoomActivityTest.controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
		room = RoomActivityTest.controller.get();
		Kv6Test.waitFor(() -> room.chatSocket != null && room.userRank != null);
	}

	/** Opens the first room with bag (gift id to count) on the platform, and its gift dialog. */
	static GiftDialog openDialog(Map<String, Integer> bag) throws Exception {
		openRoom(bag);
		room.findViewById(R.id.iv_gift).performClick();
		GiftDialog dialog = (GiftDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * The 150 ms idle lets work the tap posts to the main looper run before the test reads the
	 * views.
	 */
	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
	}

	/** The cell of the gift grid whose name is name. */
	static View cell(Dialog dialog, String name) throws Exception {
		final AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(R.id.lv_gift_list);
		Kv6Test.waitFor(() -> grid.getChildCount() > 0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			TextView text = cell.findViewById(R.id.tv_gift_name);
			if (text != null && name.equals(text.getText().toString())) {
				return cell;
			}
		}
		throw new AssertionError("no gift " + name);
	}

	static void pick(Dialog dialog, String name) throws Exception {
		AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(R.id.lv_gift_list);
		View cell = cell(dialog, name);
		// The adapter position is the first visible position plus the child's index. For example,
		// first visible 8 and child 2 give position 10.
		grid.performItemClick(cell, grid.getFirstVisiblePosition() + grid.indexOfChild(cell), 0);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aPickedGiftAndCountAreSentAgainstTheCoins() throws Exception {
		final GiftDialog dialog = openDialog(new HashMap<String, Integer>());
		final long coins = user.coins;
		// The coin label is the platform's coin count followed by "个".
		Kv6Test.waitFor(() -> text(dialog, R.id.tv_coin6).equals(coins + "个"));
		pick(dialog, "棒棒糖");
		assertEquals("棒棒糖", text(dialog, R.id.tv_gift_name));
		click(dialog, R.id.fl_gift_calc);
		ListView numbers = (ListView) shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
		// Item 1 of the count popup sets the count to 5.
		numbers.performItemClick(null, 1, 1);
		assertEquals("5", text(dialog, R.id.et_gift_count));
		click(dialog, R.id.but_send_gift);
		// Five lollipops cost 50 coins, 10 each, the same 10 the target-list test expects the
		// anchor to receive for one.
		Kv6Test.waitFor(() -> user.coins == coins - 50);
		assertTrue(!dialog.isShowing());
	}

	/**
	 * Bag id "3" with count 2 shows as "跑车" labelled "2个" under the last tab, "背包". Sending from
	 * it takes one from the bag and no coins. The anonymous toggle first needs its confirm
	 * dialog's OK.
	 */
	@Test
	public void theBagTabShowsCountsSendsFromTheBagAndTheToggleGoesAnonymous() throws Exception {
		Map<String, Integer> bag = new HashMap<String, Integer>();
		bag.put("3", 2);
		final GiftDialog dialog = openDialog(bag);
		final long coins = user.coins;
		final ListView tabs = (ListView) dialog.findViewById(R.id.gift_select_ls);
		assertEquals("背包", ((TextView) tabs.getAdapter().getView(tabs.getCount() - 1, null, tabs)).getText().toString());
		tabs.performItemClick(null, tabs.getCount() - 1, 0);
		Kv6Test.waitFor(() -> "跑车".equals(text(dialog, R.id.tv_gift_name)));
		assertEquals("2个", ((TextView) cell(dialog, "跑车").findViewById(R.id.tv_gift_price)).getText().toString());

		click(dialog, R.id.tv_open_or_anonym);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("匿名", text(dialog, R.id.tv_open_or_anonym));
		click(dialog, R.id.but_send_gift);
		// The bag falls from 2 to 1 and the coins stay the same, so the send was taken from the
		// bag.
		Kv6Test.waitFor(() -> user.bag.get("3") == 1);
		assertEquals(coins, user.coins);
	}

	/** Another room's anchor in the room may get gifts too: the dialog's target list offers it. */
	@Test
	public void aGiftGoesToTheAnchorPickedInTheTargetList() throws Exception {
		// The guest is the anchor of the second listed room. It joins the first room before the
		// dialog opens, so the target list has the room's anchor plus the guest, 2 entries, with
		// the guest at position 1.
		List<Room> rooms = V6Platform.liveList("", 1, 2);
		ChatState.User guest = ChatStandin.get().state.userByUid(rooms.get(1).uid);
		List<String> lines = new CopyOnWriteArrayList<String>();
		RoomMessageHandler visit = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, lines), rooms.get(0).rid,
				guest.session, RoomActivityTest.base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rooms.get(0).rid);
		Kv6Test.waitFor(() -> lines.contains("欢迎 " + guest.name + " 进入房间"));
		final GiftDialog dialog = openDialog(new HashMap<String, Integer>());
		long received = guest.received;
		pick(dialog, "棒棒糖");
		click(dialog, R.id.rl_select_chat);
		ListView targets = (ListView) shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, targets.getAdapter().getCount());
		targets.performItemClick(null, 1, 1);
		assertEquals(guest.name, text(dialog, R.id.tv_gift_live_name));
		click(dialog, R.id.but_send_gift);
		Kv6Test.waitFor(() -> guest.received == received + 10);
		visit.disconnect();
	}

	/** The view under root that shows the chooser's gift name and takes its taps. */
	static View chooserCell(View root, String name) {
		if (root.hasOnClickListeners() && root.findViewById(R.id.id_choose_gift_grad_item_name) != null
				&& name.equals(((TextView) root.findViewById(R.id.id_choose_gift_grad_item_name)).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View cell = chooserCell(((ViewGroup) root).getChildAt(i), name);
			if (cell != null) {
				return cell;
			}
		}
		return null;
	}

	/**
	 * A phone's landscape room: its gift button shows the gift chooser, whose send goes from the coins, or from the bag; the
	 * chooser opens again with the count its label shows.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theLandscapeRoomsGiftChooserSendsFromTheCoinsAndTheBag() throws Exception {
		Map<String, Integer> bag = new HashMap<String, Integer>();
		bag.put("3", 2);
		openRoom(bag);
		Kv6Test.waitFor(() -> room.isReady);
		room.findViewById(R.id.iv_fullscreen).performClick();
		room = RoomActivityTest.turn("+land");
		RoomActivityTest.controller.visible();
		Kv6Test.waitFor(() -> room.userRank != null && room.getRepertoryList() != null);
		final long coins = user.coins;
		RoomActivityTest.tap(room.findViewById(R.id.iv_gift));
		DialogChooseGifts chooser = DialogChooseGifts.getInstance();
		Kv6Test.waitFor(() -> chooser.getDialog() != null && chooser.getDialog().isShowing());
		final ViewPager pager = (ViewPager) chooser.getDialog().findViewById(R.id.id_chosse_gifts_viewpager);
		Kv6Test.waitFor(() -> pager.getAdapter() != null && chooserCell(pager, "棒棒糖") != null);
		RoomActivityTest.tap(chooserCell(pager, "棒棒糖"));
		RoomActivityTest.tap(chooser.getDialog().findViewById(R.id.id_choose_gift_numbers_llayout));
		ArrayList<View> counts = new ArrayList<View>();
		// findViewsWithText also matches texts that merely contain "5个", so the filter keeps the
		// view whose text is exactly "5个".
		shadowOf(room.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(counts, "5个", View.FIND_VIEWS_WITH_TEXT);
		RoomActivityTest.tap(counts.stream().filter(count -> "5个".equals(((TextView) count).getText().toString())).findFirst().get());
		RoomActivityTest.tap(chooser.getDialog().findViewById(R.id.id_choose_gift_button_give));
		Kv6Test.waitFor(() -> user.coins == coins - 50);

		RoomActivityTest.tap(room.findViewById(R.id.iv_gift));
		DialogChooseGifts again = DialogChooseGifts.getInstance();
		Kv6Test.waitFor(() -> again.getDialog() != null && again.getDialog().isShowing());
		assertEquals("1个", ((TextView) again.getDialog().findViewById(R.id.id_choose_gift_number_text)).getText().toString());
		final ViewPager bagPager = (ViewPager) again.getDialog().findViewById(R.id.id_chosse_gifts_viewpager);
		// last is taken before the title wait, so the adapter must already exist here. It is the
		// bag's page index, since the bag tab is the last.
		final int last = bagPager.getAdapter().getCount() - 1;
		Kv6Test.waitFor(() -> bagPager.getAdapter() != null && bagPager.getAdapter().getPageTitle(last).equals("背包"));
		ArrayList<View> tabs = new ArrayList<View>();
		again.getDialog().findViewById(R.id.indicator).findViewsWithText(tabs, "背包", View.FIND_VIEWS_WITH_TEXT);
		RoomActivityTest.tap(tabs.get(0));
		// the pager scrolls to the bag as frames are drawn, which Robolectric draws none of
		RoomScreenTest.waitFor(() -> { bagPager.computeScroll(); return bagPager.getScrollX() == last * bagPager.getWidth(); });
		// The pager's pages carry their position as tag, so last finds the bag page even when
		// other pages are attached.
		View car = chooserCell(bagPager.findViewWithTag(last), "跑车");
		assertEquals("2个", ((TextView) car.findViewById(R.id.id_choose_gift_grad_item_coin)).getText().toString());
		RoomActivityTest.tap(car);
		RoomActivityTest.tap(again.getDialog().findViewById(R.id.id_choose_gift_button_give));
		Kv6Test.waitFor(() -> user.bag.get("3") == 1);
		assertEquals(coins - 50, user.coins);
	}
}
