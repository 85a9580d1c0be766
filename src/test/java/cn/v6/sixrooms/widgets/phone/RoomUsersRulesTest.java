/*
 * Checks three view rules in Robolectric without a server: ReplyWeiBoListView's pull gestures,
 * GuardManager's reuse of one list for its tabs, and how a gift line built by RoomMsgSpanBuilder
 * shows its picture. drag() feeds gestures straight to the view's intercept and touch handlers.
 * GuardManager is watched through a dynamic proxy of UserSelectDialog that records each showUsers
 * call and login request. The gift line is inspected through its spans before and after a bitmap
 * is set on its image target.
 */
package cn.v6.sixrooms.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.GuardManager;
import cn.v6.sixrooms.room.callback.UserSelectDialog;
import cn.v6.sixrooms.utils.span.RoomMsgSpanBuilder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the room's user views rest on: pulling to refresh, the guard lists, gift lines. */
@RunWith(RobolectricTestRunner.class)
public class RoomUsersRulesTest {

	/**
	 * Sends a down and a move to onInterceptTouchEvent. Only if the move is intercepted do the
	 * move and an up reach onTouchEvent, so a drag too short to be intercepted never reaches the
	 * refresh logic. All three events share one timestamp and an x of 10.
	 */
	static void drag(ReplyWeiBoListView view, float from, float to) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, from, 0);
		MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, to, 0);
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, to, 0);
		view.onInterceptTouchEvent(down);
		if (view.onInterceptTouchEvent(move)) {
			view.onTouchEvent(move);
			view.onTouchEvent(up);
		}
	}

	@Test
	public void aPullPastTheThresholdRefreshesAndLoadsMoreOnlyInRefreshMode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The pull view comes from the pop_guard layout, and its guard list gets an empty adapter
		// so it has no rows.
		ReplyWeiBoListView view = (ReplyWeiBoListView) LayoutInflater.from(activity).inflate(R.layout.pop_guard, null)
				.findViewById(R.id.pullToRefresh);
		((ListView) view.findViewById(R.id.lv_guard_rank)).setAdapter(new android.widget.ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new String[0]));
		final List<String> calls = new ArrayList<String>();
		view.setOnHeaderRefreshListener(v -> calls.add("header"));
		view.setOnFooterRefreshListener(v -> calls.add("footer"));
		// A 10-pixel pull stays under the threshold and calls nothing.
		drag(view, 100, 110);
		assertEquals("[]", calls.toString());
		// Two 300-pixel pulls give one header call; the second is ignored while the first refresh
		// is still open.
		drag(view, 100, 400);
		drag(view, 100, 400);
		assertEquals("one refresh at a time", "[header]", calls.toString());
		// After the header refresh completes, an upward 300-pixel drag calls the footer only while
		// refresh mode is on; with the mode off, nothing is added.
		view.onHeaderRefreshComplete();
		view.setRefreshMode(false);
		drag(view, 400, 100);
		view.setRefreshMode(true);
		drag(view, 400, 100);
		assertEquals("[header, footer]", calls.toString());
	}

	static UserInfoBean user(String uid) {
		UserInfoBean user = new UserInfoBean();
		user.setUid(uid);
		return user;
	}

	@Test
	public void theGuardListsAreOneListRefilledForTheTabWithTheirCounts() {
		final List<String> shown = new ArrayList<String>();
		final List<List<?>> lists = new ArrayList<List<?>>();
		GuardManager manager = GuardManager.getInstance();
		// Implements UserSelectDialog with a dynamic proxy that records each showUsers call's list
		// and its next three arguments, and records each onLoginNeeded as "login"; every method
		// returns null.
		manager.setCallback((UserSelectDialog) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { UserSelectDialog.class }, (proxy, method, args) -> {
					if (method.getName().equals("showUsers")) {
						lists.add((List<?>) args[0]);
						shown.add(args[1] + "/" + args[2] + "/" + args[3]);
					} else if (method.getName().equals("onLoginNeeded")) {
						shown.add("login");
					}
					return null;
				}));
		WrapUserInfo info = new WrapUserInfo();
		// Num 120, two users in the full list, one of them also in the manager list.
		info.setNum("120");
		info.setAllList(new ArrayList<UserInfoBean>(Arrays.asList(user("1"), user("2"))));
		info.setAllAdmList(new ArrayList<UserInfoBean>(Arrays.asList(user("2"))));
		// showGuardList runs before any data, then the spectator tab after setWrapUserInfo and
		// updateList. The second showUsers call must pass the same list object as the first, now
		// holding both users, with the arguments 0, 1 and 120.
		manager.showGuardList();
		manager.setWrapUserInfo(info);
		manager.showSpectatorList();
		manager.updateList();
		assertEquals(2, lists.get(1).size());
		assertSame(lists.get(0), lists.get(1));
		assertEquals("0/1/120", shown.get(1));
		// Once signed out, openGuard must ask for a login instead of showing a list.
		UserManager.signOut();
		manager.openGuard();
		assertEquals("login", shown.get(2));
	}

	@Test
	public void aGiftLineShowsItsPictureWhereItsPlaceholderWasAndAGuardItsBadge() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RoommsgBean bean = new RoommsgBean();
		// A gift message, type 201, from 甲 to 主播, whose content starts with the "*" where the
		// picture goes.
		bean.setTypeID("201");
		bean.setFid("1");
		bean.setFrom("甲");
		bean.setTo("主播");
		bean.setContent("*玫瑰，共3个");
		bean.setGiftItemBean(new GiftItemBean());
		V6TextView text = new V6TextView(activity);
		// The builder puts "甲 送给 主播 " before the content and a placeholder GiftIconSpan on the
		// content.
		text.setText(RoomMsgSpanBuilder.build(bean, activity, "1", "1", null));
		assertEquals("甲 送给 主播 *玫瑰，共3个", text.getText().toString());
		Spanned before = (Spanned) text.getText();
		V6TextView.GiftIconSpan placeholder = before.getSpans(0, before.length(), V6TextView.GiftIconSpan.class)[0];
		// Setting a 40 by 20 bitmap must replace the placeholder with a new GiftIconSpan at the
		// "*", whose drawable keeps the bitmap's 2:1 width-to-height ratio.
		text.getImageAware().setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		Spanned after = (Spanned) text.getText();
		V6TextView.GiftIconSpan[] icons = after.getSpans(0, after.length(), V6TextView.GiftIconSpan.class);
		assertEquals(1, icons.length);
		assertEquals(after.toString().indexOf('*'), after.getSpanStart(icons[0]));
		assertEquals(2 * icons[0].getDrawable().getBounds().height(), icons[0].getDrawable().getBounds().width());
		assertNotSame(placeholder, icons[0]);

		// With gift item 7570, the rebuilt line must carry no GiftIconSpan and one ChatImageSpan
		// instead.
		bean.getGiftItemBean().setItem(7570);
		Spanned guard = RoomMsgSpanBuilder.build(bean, activity, "1", "1", null);
		assertEquals(0, guard.getSpans(0, guard.length(), V6TextView.GiftIconSpan.class).length);
		assertEquals(1, guard.getSpans(0, guard.length(), ChatImageSpan.class).length);
	}
}
