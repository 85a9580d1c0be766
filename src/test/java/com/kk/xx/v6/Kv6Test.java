/*
 * Drives the Kv6 room grid under Robolectric against V6Server, which is started once for the
 * class. It covers the first page, paging on scrolling to the end, category menus, an empty
 * result, room search, and entering a room. Before each test, a fresh Kv6 activity is built with
 * ads on, and waitFor holds until the grid has rooms. Expected rooms come straight from
 * V6Platform.liveList with a category code, page and size. Sign-ins are detected by comparing
 * every platform user's token with a snapshot taken right after signing out. waitFor is public and
 * static, so other tests in the package poll with it too.
 */
package com.kk.xx.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.v6.sdk.sixrooms.coop.V6Coop;

import com.kk.xx.player.R;
import com.kk.xx.player.Utils;
import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.v6.Room;
import standin.v6.User;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The live-room list's jobs, from the screen against the stand-in live-room platform. */
@RunWith(RobolectricTestRunner.class)
public class Kv6Test {
	private Kv6 activity;
	private RefreshGridView grid;

	/**
	 * One server serves every test in the class; it is not stopped here.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		V6Server.start();
	}

	@Before
	public void open() throws Exception {
		// Set before the activity is built, so the banner flipper gets an ad view, which the
		// first-page test asserts.
		Utils.setShowAD(true);
		activity = Robolectric.buildActivity(Kv6.class).setup().get();
		grid = (RefreshGridView) activity.findViewById(R.id.list);
		// The first page loads asynchronously; tests start only once the grid has at least one
		// room.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getItemCount() > 0;
			}
		});
	}

	@Test
	public void gridShowsTheFirstPageOfRooms() throws Exception {
		// 50 matches the page size of the expected list asked for on the next line; an empty code
		// means all categories.
		assertEquals(50, grid.getAdapter().getItemCount());
		List<Room> rooms = V6Platform.liveList("", 1, 50);
		View item = grid.findViewHolderForAdapterPosition(0).itemView;
		// The shown name is the username with NAME_PREFIX removed.
		assertEquals(rooms.get(0).username.replace(V6Platform.NAME_PREFIX, ""), name(0));
		assertEquals(activity.getString(R.string.count) + rooms.get(0).count, ((TextView) item.findViewById(R.id.count)).getText().toString());
		int prefixed = 0;
		// Finds the first prefixed username; the first page must hold one, or get throws
		// IndexOutOfBoundsException.
		while (!rooms.get(prefixed).username.startsWith(V6Platform.NAME_PREFIX)) {
			prefixed++;
		}
		RecyclerView.Adapter adapter = grid.getAdapter();
		// That position may not be laid out on screen, so a new holder is created and bound to it
		// directly.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
		adapter.bindViewHolder(holder, prefixed);
		// substring drops only a leading prefix, so this checks that the prefix is removed from
		// the start.
		assertEquals(rooms.get(prefixed).username.substring(V6Platform.NAME_PREFIX.length()),
				((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
		assertEquals(activity.getString(R.string.type_all), activity.getTitle().toString());
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.viewFilpper);
		assertTrue(flipper.getChildAt(0) instanceof BannerView);
		final NetImageView pic = (NetImageView) item.findViewById(R.id.pic);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pic.getDrawable() != null;
			}
		});
	}

	@Test
	public void scrollingToTheBottomLoadsTheNextPageUntilNoMore() throws Exception {
		int total = V6Platform.liveList("", 1, 1000).size();
		// Pages of 50 give 50, then 100, then the rest, so this needs a total from 101 to 150; for
		// example, 130 gives 50, 100, 130.
		for (final int expected : new int[] {100, total}) {
			scrollToBottom();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return grid.getAdapter().getItemCount() == expected;
				}
			});
		}
		// One more scroll past the last page must only show the toast and leave the count
		// unchanged.
		scrollToBottom();
		waitForToast(R.string.no_more_room);
		assertEquals(total, grid.getAdapter().getItemCount());
	}

	@Test
	public void eachCategoryMenuReloadsItsRoomsFromPageOne() throws Exception {
		int[] menus = {R.id.menu_hao_shen_yin, R.id.menu_jin_bao, R.id.menu_gao_xiao, R.id.menu_lao_ke, R.id.menu_all};
		int[] titles = {R.string.type_hao_shen_yin, R.string.type_jin_bao, R.string.type_gao_xiao, R.string.type_lao_ke, R.string.type_all};
		// Parallel to menus and titles; the empty code is the all-rooms list, which the loop
		// selects last.
		String[] codes = {"u0", "u1", "u2", "u3", ""};
		for (int i = 0; i < menus.length; i++) {
			shadowOf(activity).clickMenuItem(menus[i]);
			final List<Room> rooms = V6Platform.liveList(codes[i], 1, 50);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// The first room's name is compared as well, because a count alone could still
					// match the previous category's list.
					return grid.getAdapter().getItemCount() == rooms.size() && grid.findViewHolderForAdapterPosition(0) != null
							&& name(0).equals(rooms.get(0).username.replace(V6Platform.NAME_PREFIX, ""));
				}
			});
			assertEquals(activity.getString(titles[i]), activity.getTitle().toString());
		}
	}

	private String name(int position) {
		// Throws NullPointerException if the position is not laid out, so callers read only
		// positions on screen.
		return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void anEmptyFirstPageAsksToRequestAgain() throws Exception {
		// ROOMS is shared static data, so it is copied and restored in finally for the tests that
		// follow.
		List<Room> saved = new ArrayList<Room>(V6Platform.ROOMS);
		V6Platform.ROOMS.clear();
		try {
			shadowOf(activity).clickMenuItem(R.id.menu_lao_ke);
			// An empty first page must prompt the user to request again and leave the grid empty.
			waitForToast(R.string.request_room);
			assertEquals(0, grid.getAdapter().getItemCount());
		} finally {
			V6Platform.ROOMS.addAll(saved);
		}
	}

	@Test
	public void searchRefusesAnEmptyIdAndEntersAGivenRoom() throws Exception {
		Map<String, String> before = signIns();
		shadowOf(activity).clickMenuItem(R.id.menu_search);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With no room id entered, the positive button must keep the dialog open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.room_id)).setText("60007");
		// With an id, the dialog closes and entering room 60007 must sign a user in.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(dialog.isShowing());
		waitForSignIn(before);
	}

	@Test
	public void tapOnARoomSignsIn() throws Exception {
		Map<String, String> before = signIns();
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		waitForSignIn(before);
	}

	@Test
	public void sdkCallbacksPayThroughTheApp() throws Exception {
		Map<String, String> before = signIns();
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		waitForSignIn(before);
		// Entering a room must have set the SDK's coop pay flag.
		assertTrue(V6Coop.getUserCoopPaySDK());
	}

	/** uid -> token of every user; the app is signed out first, so that entering a room signs in. */
	private static Map<String, String> signIns() {
		// Signs out first, so any token present afterwards that differs from this snapshot comes
		// from a new sign-in.
		V6Coop.closeAll();
		Map<String, String> tokens = new HashMap<String, String>();
		// Copies uid to token pairs now, so later token changes on the users do not alter the
		// snapshot.
		for (User user : V6Platform.USERS.values()) {
			tokens.put(user.uid, user.token);
		}
		return tokens;
	}

	/** The user that signed in since before (a sign-in gives a new token). */
	private static User waitForSignIn(final Map<String, String> before) throws Exception {
		// A one-element array lets the anonymous Callable hand its result out, since captured
		// locals must be final.
		final User[] signedIn = new User[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (User user : V6Platform.USERS.values()) {
					// A user counts if it now has a token that differs from the snapshot,
					// including one that had none before; if several match, the last one found
					// wins.
					if (user.token != null && !user.token.equals(before.get(user.uid))) {
						signedIn[0] = user;
					}
				}
				return signedIn[0] != null;
			}
		});
		return signedIn[0];
	}

	private void scrollToBottom() {
		// Scrolls far past any content, so the grid reaches its bottom whatever the row heights.
		grid.scrollBy(0, 100000);
	}

	private void waitForToast(final int text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Compares with the latest toast only, so an earlier toast with the same text also
				// satisfies it.
				return activity.getString(text).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds with a 20 ms sleep, about 10 s plus idle time; the looper is idled
		// before each check, so posted callbacks have run when the condition is read.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
