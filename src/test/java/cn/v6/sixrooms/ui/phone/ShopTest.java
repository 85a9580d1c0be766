/*
 * Exercises the shop, props, personal page, album, recharge and exchange activities in Robolectric
 * against the local V6Server. Before each test a fresh sign-in is made through V6Coop from a Kv6
 * activity. signIn() fetches the signed-in user's record from the chat state and resets its props
 * and car switch. Tests then seed coins or beans on that record and assert on it after the UI
 * acts. Activities started by a click are read from the starting activity's shadow and built by
 * next(). Lists and dialogs that fill in asynchronously are awaited through waitForList,
 * waitForTip and waitFor, which polls while advancing the main looper.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity;

import com.kk.xx.player.Utils;
import com.kk.xx.v6.Kv6;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.v6.ChatHttp;
import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.V6Server;

/** The shop's, props', album's (from the personal page), recharge's and exchange's jobs, signed in through the app's live list. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * The signed-in user's record in the chat state; tests seed and inspect its coins, beans,
	 * props, vip, carOn and name.
	 */
	private ChatState.User user;

	@BeforeClass
	public static void startServer() throws Exception {
		V6Server.start();
	}

	@Before
	public void signIn() throws Exception {
		Utils.setShowAD(true);
		V6Coop.closeAll();
		// Enters room 60001 with V6 login from a set-up Kv6 activity; the sign-in finishes
		// asynchronously, hence the wait for a token.
		V6Coop.getInstance().inRoomWithV6Login(Robolectric.buildActivity(Kv6.class).setup().get(), "60001", "", false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserManager.getToken() != null;
			}
		});
		user = ChatStandin.get().state.userBySession(UserManager.getToken());
		// Cleared so that no test sees props or a car switch left on this record by an earlier
		// one.
		user.props.clear();
		user.carOn = false;
	}

	@Test
	public void tabsListTheOffersOfEachKind() throws Exception {
		// Opens the shop on its "gvip" tab through the "which" extra; that grid must show two
		// offers, the first at 150 coins for one month.
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("which", "gvip")).setup().get();
		AdapterView<?> grid = waitForList(shop, R.id.gridView, 2);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("150六币", ((TextView) first.findViewById(R.id.price)).getText().toString());
		assertEquals("1个月", ((TextView) first.findViewById(R.id.period)).getText().toString());
		shop.findViewById(R.id.shop_tab_gcard).performClick();
		// The gcard tab fills the same gridView id, now with one offer.
		waitForList(shop, R.id.gridView, 1);
		shop.findViewById(R.id.shop_tab_car).performClick();
		// The car tab's list is taken as the first child of shop_content (id 0 in waitForList) and
		// must hold three cars, the second named 越野车.
		ListView cars = (ListView) waitForList(shop, 0, 3);
		assertEquals("越野车", ((TextView) cars.getAdapter().getView(1, null, cars).findViewById(R.id.carName)).getText().toString());
	}

	@Test
	public void buyingAVipTakesCoins() throws Exception {
		// Starts from 100 coins; after the first offer is confirmed, the coin line must end in
		// "：20", so the purchase costs 80.
		user.coins = 100;
		final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		AdapterView<?> grid = waitForList(shop, R.id.gridView, 2);
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) shop.findViewById(R.id.shop_coin)).getText().toString().endsWith("：20");
			}
		});
		assertEquals(20, user.coins);
		assertTrue(user.vip);
		// The purchase must also record prop 7101 with the value 30.
		assertEquals(30, (int) user.props.get("7101"));
	}

	@Test
	public void tooFewCoinsOfferARechargeThatStaysUnpaid() throws Exception {
		// With zero coins the first car cannot be bought, so confirming it leads to a tip starting
		// 六币不足 whose ok starts RechargeActivity.
		user.coins = 0;
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("which", "car")).setup().get();
		((ListView) waitForList(shop, 0, 3)).performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok).performClick();
		Dialog recharge = waitForTip(confirm);
		assertTrue(((TextView) recharge.findViewById(R.id.content)).getText().toString().startsWith("六币不足"));
		recharge.findViewById(R.id.ok).performClick();
		RechargeActivity pay = next(shop, RechargeActivity.class);
		waitForList(pay, R.id.recharge_options, 2);
		// Unlike aPaidRechargeBringsItsCoinsToTheRoom, this test does not set
		// ChatHttp.billingPaid; the new tip must read 未支付 and coins must stay at 0.
		pay.findViewById(R.id.recharge_pay).performClick();
		assertEquals("未支付", ((TextView) waitForTip(recharge).findViewById(R.id.content)).getText().toString());
		assertEquals(0, user.coins);
	}

	/**
	 * From the room's gift dialog, a recharge by card that the billing reports paid: the coins come,
	 * the host app is told, and the gift dialog, which closed for the recharge and shows again on
	 * the way back, and the user's info show them.
	 */
	@Test
	public void aPaidRechargeBringsItsCoinsToTheRoom() throws Exception {
		user.coins = 100;
		RoomActivity room = RoomActivityTest.openRoom();
		// The gift dialog is opened only once the chat socket exists and the live name has been
		// filled in.
		RoomScreenTest.waitFor(() -> room.chatSocket != null && ((TextView) room.findViewById(R.id.tv_live_name)).getText().length() > 0);
		room.findViewById(R.id.iv_gift).performClick();
		Dialog gifts = ShadowDialog.getLatestDialog();
		TextView coins = (TextView) gifts.findViewById(R.id.tv_coin6);
		RoomScreenTest.waitFor(() -> coins.getText().toString().startsWith("100个"));
		// Only an ACTION_UP is dispatched to the recharge text; the gift dialog must close at once
		// and the room must start an activity for result with request code 1.
		gifts.findViewById(R.id.tv_recharge).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertFalse(gifts.isShowing());
		IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		// Built from the very intent the room started, so that its result can later be fed back to
		// the room.
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, started.intent).setup().get();
		((ListView) waitForList(recharge, R.id.recharge_options, 2)).performItemClick(null, 1, 1);
		// Switched on only around the pay click and reset in finally, so a failure here cannot
		// leave later tests with paid billing.
		ChatHttp.billingPaid = true;
		try {
			recharge.findViewById(R.id.recharge_pay).performClick();
			// Waits on the app's own login user rather than on the chat state, which shows that
			// the new balance reached the app.
			waitFor(() -> "2100".equals(UserManager.getLoginUser().getCoin6all()));
		} finally {
			ChatHttp.billingPaid = false;
		}
		assertEquals(2100, user.coins);
		// Checked against the log lines Robolectric captured: one must contain the card recharge
		// success text.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(",type = card ,充值：20元成功")));
		// Feeding RESULT_CANCELED back to the room must show the gift dialog again, now with the
		// 2100 balance.
		shadowOf(room).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(gifts.isShowing());
		RoomScreenTest.waitFor(() -> coins.getText().toString().startsWith("2100个"));
	}

	/** From the room's more menu, the shop's props: the car shows, then is hidden again. */
	@Test
	public void propsListTheCarAndItsSwitch() throws Exception {
		// Gives the user prop 7551 with the value 365 before the room opens; the props page must
		// then show a visible, unchecked car switch.
		user.props.put("7551", 365);
		RoomActivity room = RoomActivityTest.openRoom();
		RoomScreenTest.waitFor(() -> ((TextView) room.findViewById(R.id.tv_live_name)).getText().length() > 0);
		room.findViewById(R.id.rl_more).performClick();
		AdapterView<?> more = (AdapterView<?>) ((android.view.ViewGroup) room.findViewById(R.id.user_model_more)).getChildAt(0);
		// Clicks whichever more-menu item is named 商城, whatever its position.
		for (int i = 0; i < more.getCount(); i++) {
			if ("商城".equals(((MoreItemBean) more.getItemAtPosition(i)).getName())) {
				more.performItemClick(null, i, i);
			}
		}
		ShopActivity shop = next(room, ShopActivity.class);
		shop.findViewById(R.id.shop_my_prop).performClick();
		final MyPropActivity props = next(shop, MyPropActivity.class);
		final ListView list = (ListView) waitForList(props, R.id.my_prop_list, 1);
		CheckBox car = (CheckBox) props.findViewById(R.id.my_prop_car);
		assertEquals(View.VISIBLE, car.getVisibility());
		assertFalse(car.isChecked());
		// Switching on must mark the first prop row 座驾显示中 and set carOn in the chat state.
		car.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.prop_days)).getText().toString().startsWith("座驾显示中");
			}
		});
		assertTrue(user.carOn);
		car.performClick();
		// Switching off counts as done only when carOn is false and the loading view is gone;
		// after that the row no longer starts with 座驾显示中.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !user.carOn && props.findViewById(R.id.my_prop_loading).getVisibility() == View.GONE;
			}
		});
		assertFalse(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.prop_days)).getText().toString().startsWith("座驾显示中"));
	}

	/** From the room's more menu, the own page (我的资料): its nickname stays when emptied, is refused over 12 characters, and changes. */
	@Test
	public void theOwnPageChangesTheNickname() throws Exception {
		RoomActivity room = RoomActivityTest.openRoom();
		RoomScreenTest.waitFor(() -> ((TextView) room.findViewById(R.id.tv_live_name)).getText().length() > 0);
		RoomPopupsTest.more(room, "我的资料");
		PersonalActivity personal = next(room, PersonalActivity.class);
		EditText nick = (EditText) personal.findViewById(R.id.et_nick);
		waitFor(() -> user.name.equals(nick.getText().toString()));
		String old = user.name;
		// Three tries in order: empty text, a 13-character name, and a valid one. Only the last
		// may change the field; after the others it must hold the old name again.
		for (String typed : new String[] { "", "十三个字的昵称太长了不能用", "新的昵称" }) {
			// The latest dialog is remembered before each save, so the wait below can tell a new
			// message dialog from the previous one.
			Dialog before = ShadowDialog.getLatestDialog();
			personal.findViewById(R.id.tv_nick_edit).performClick();
			nick.setText(typed);
			personal.findViewById(R.id.tv_nick_save).performClick();
			// The test does not wait for a dialog after the empty name; after the others it waits
			// for a new dialog with a content text.
			if (!typed.isEmpty()) {
				waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
			}
			assertEquals(typed.equals("新的昵称") ? "新的昵称" : old, nick.getText().toString());
		}
		// The last dialog, from the valid name, must report success, and both the chat state and
		// UserManager must hold the new name.
		assertEquals("昵称修改成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		assertEquals("新的昵称", user.name);
		assertEquals("新的昵称", UserManager.getUser().getAlias());
	}

	@Test
	public void albumOpensFullScreenAndSavesAPicture() throws Exception {
		// Marks external storage as mounted, so the save below has a place to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Opens user 80001's page, which counts as loaded once the third picture slot is
		// INVISIBLE; the album later lists two pictures.
		final PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("uid", "80001")).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return personal.findViewById(R.id.iv_picture3).getVisibility() == View.INVISIBLE;
			}
		});
		personal.findViewById(R.id.iv_picture1).performClick();
		final MBlogPicActivity album = next(personal, MBlogPicActivity.class);
		// Tapping the second picture must open the full-screen popup showing 2/2.
		waitForList(album, R.id.pic_grid, 2).performItemClick(null, 1, 1);
		assertTrue(album.popupWindow.isShowing());
		assertEquals("2/2", album.indexText.getText().toString());
		final ViewPager pager = album.viewPager;
		// Saving waits until the pager's primary page holds a drawable.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return album.pagerAdapter.getPrimaryView() != null && album.pagerAdapter.getPrimaryView().getDrawable() != null;
			}
		});
		album.popupView.findViewById(R.id.pic_save).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片已保存到");
			}
		});
		// The toast text after 图片已保存到 is the saved path, and the file there must be non-empty.
		assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length())).length() > 0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, album.page);
		assertEquals(2, album.picList.size());
		View page = album.pagerAdapter.getPrimaryView();
		// A down and an up at the same point, 50 ms apart, act as a tap on the page; after one
		// second of main-looper time the popup must be closed.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(album.popupWindow.isShowing());
	}

	@Test
	public void exchangeTurnsBeansIntoCoins() throws Exception {
		// From 5000 beans and no coins, the first offer must give 100 coins and leave 4000 beans,
		// so it costs 1000 beans.
		user.coins = 0;
		user.beans = 5000;
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		recharge.findViewById(R.id.recharge_exchange).performClick();
		ExchangeBean6ToCoin6Activity exchange = next(recharge, ExchangeBean6ToCoin6Activity.class);
		ListView offers = (ListView) waitForList(exchange, R.id.exchange_list, 3);
		offers.getAdapter().getView(0, null, offers).findViewById(R.id.exchange).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.coins == 100;
			}
		});
		assertEquals(4000, user.beans);
		Dialog before = ShadowDialog.getLatestDialog();
		// The third offer must show 六豆不足 with the 4000 beans left, and coins must stay at 100.
		offers.getAdapter().getView(2, null, offers).findViewById(R.id.exchange).performClick();
		assertEquals("六豆不足", ((TextView) waitForTip(before).findViewById(R.id.content)).getText().toString());
		assertEquals(100, user.coins);
	}

	/** The list (id, or 0 for the shop's car list) once it holds count rows. */
	private static AdapterView<?> waitForList(final Activity activity, final int id, final int count) throws Exception {
		// The found view is passed out through a one-element array, because the anonymous Callable
		// can only capture effectively final locals.
		final AdapterView<?>[] list = new AdapterView<?>[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The lookup is redone on every poll, since the view or its adapter may appear
				// only later.
				View view = id != 0 ? activity.findViewById(id) : ((android.view.ViewGroup) activity.findViewById(R.id.shop_content)).getChildAt(0);
				list[0] = view instanceof AdapterView ? (AdapterView<?>) view : null;
				// The row count must equal count exactly, not merely reach it.
				return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count;
			}
		});
		return list[0];
	}

	/** The next dialog with a message shown after dialog before. */
	private static Dialog waitForTip(final Dialog before) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Requires a dialog other than before that is showing and has a content view; the
				// dialog returned is re-read after the wait.
				Dialog latest = ShadowDialog.getLatestDialog();
				return latest != before && latest.isShowing() && latest.findViewById(R.id.content) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// If nothing was started, intent is null and getComponent throws; otherwise the class is
		// asserted before the activity is built and set up from that intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 300 times, each time sleeping 20 ms and advancing the main looper 20 ms,
		// about 6 seconds in all. assertTrue then calls the condition once more, so the condition
		// must give the same answer when repeated.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(condition.call());
	}
}
