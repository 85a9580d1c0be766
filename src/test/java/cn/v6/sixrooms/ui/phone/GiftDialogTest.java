package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.RepertoryAdapter;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.widgets.phone.GiftDialog;

import com.kk.xx.v6.Kv6Test;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.V6Server;

/** The room's gift dialog against the stand-in platform: pick a gift and a count, send it, the bag. */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

	@BeforeClass
	public static void startServer() throws Exception {
		V6Server.start();
	}

	static RoomActivity room;
	static ChatState.User user;

	static GiftDialog openDialog(final ArrayList<RepertoryBean> bag) throws Exception {
		room = RoomActivityTest.openRoom();
		Kv6Test.waitFor(() -> room.chatSocket != null && room.userRank != null);
		user = ChatStandin.get().state.userByUid(UserManager.getLoginUid());
		GiftDialog dialog = new GiftDialog(room, RoomInfoManager.getInstance().getRoomInfo(), bag, new RepertoryAdapter() {
			@Override
			public ArrayList<RepertoryBean> getRepertoryList() {
				return bag;
			}
		}, "0", new Handler(Looper.getMainLooper()));
		dialog.show();
		dialog.expandArrow();
		dialog.setNickname("", "");
		return dialog;
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
	}

	/** Taps the cell of the gift grid whose name is name. */
	static void pick(Dialog dialog, String name) throws Exception {
		final AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(R.id.lv_gift_list);
		Kv6Test.waitFor(() -> grid.getChildCount() > 0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			TextView text = cell.findViewById(R.id.tv_gift_name);
			if (text != null && name.equals(text.getText().toString())) {
				grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError("no gift " + name);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aPickedGiftAndCountAreSentAgainstTheCoins() throws Exception {
		final GiftDialog dialog = openDialog(new ArrayList<RepertoryBean>());
		final long coins = user.coins;
		Kv6Test.waitFor(() -> text(dialog, R.id.tv_coin6).equals(coins + "个"));
		pick(dialog, "棒棒糖");
		assertEquals("棒棒糖", text(dialog, R.id.tv_gift_name));
		click(dialog, R.id.fl_gift_calc);
		ListView numbers = (ListView) shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
		numbers.performItemClick(null, 1, 1);
		assertEquals("5", text(dialog, R.id.et_gift_count));
		click(dialog, R.id.but_send_gift);
		Kv6Test.waitFor(() -> user.coins == coins - 50);
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void theBagTabSendsFromTheBagAndTheToggleGoesAnonymous() throws Exception {
		ArrayList<RepertoryBean> bag = new ArrayList<RepertoryBean>();
		bag.add(new RepertoryBean("3", "2"));
		final GiftDialog dialog = openDialog(bag);
		user.bag.put("3", 2);
		final long coins = user.coins;
		ListView tabs = (ListView) dialog.findViewById(R.id.gift_select_ls);
		assertEquals("背包", ((TextView) tabs.getAdapter().getView(tabs.getCount() - 1, null, tabs)).getText().toString());
		tabs.performItemClick(null, tabs.getCount() - 1, 0);
		assertEquals("跑车", text(dialog, R.id.tv_gift_name));

		click(dialog, R.id.tv_open_or_anonym);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("匿名", text(dialog, R.id.tv_open_or_anonym));
		click(dialog, R.id.but_send_gift);
		Kv6Test.waitFor(() -> user.bag.get("3") == 1);
		assertEquals(coins, user.coins);
	}
}
