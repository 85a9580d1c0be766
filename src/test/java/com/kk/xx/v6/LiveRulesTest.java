/*
 * Checks two rules directly, without the Kv6 screen. The first is that Kv6's request signature is
 * what V6Platform.checkFlag accepts for the same source and time. The second is that V6Coop's
 * follow list answers with a not-logged-in flag until a user has signed in by entering a room, and
 * then lists the followed room. SDK callbacks push their outcomes into one list, which is awaited
 * with Kv6Test.waitFor and cleared between steps.
 */
package com.kk.xx.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.v6.sdk.sixrooms.coop.FollowListCallBack;
import cn.v6.sdk.sixrooms.coop.LoginAndLogoutCallBack;
import cn.v6.sdk.sixrooms.coop.V6Coop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.v6.User;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/**
 * The rules the live list rests on: the request's signature and the SDK's follow list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		V6Server.start();
	}

	@Test
	public void requestSignatureIsTheMd5OfCoopIdTimeAndSalt() {
		// A fixed known digest pins the lowercase 32-character hex form before longer inputs are
		// compared.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Kv6.stringToMD5(""));
		// The signature is the MD5 of the coop source, the time in decimal and the salt, joined in
		// that order.
		assertEquals(Kv6.stringToMD5("YOUR_COOP_SRC" + 1500000000L + "YOUR_REQUEST_SALT"), Kv6.getRequestMD5(1500000000L));
		assertTrue(V6Platform.checkFlag("YOUR_COOP_SRC", "1500000000", Kv6.getRequestMD5(1500000000L)));
		// A time one second off or a different source must fail the platform's check.
		assertFalse(V6Platform.checkFlag("YOUR_COOP_SRC", "1500000001", Kv6.getRequestMD5(1500000000L)));
		assertFalse(V6Platform.checkFlag("OTHER_SRC", "1500000000", Kv6.getRequestMD5(1500000000L)));
	}

	@Test
	public void followListNeedsTheSignInAndListsTheFollowedRooms() throws Exception {
		// Each callback adds one string: the result, the error flag alone, or "error " with the
		// code.
		final List<String> replies = new ArrayList<String>();
		FollowListCallBack callBack = new FollowListCallBack() {
			public void result(String result) {
				replies.add(result);
			}

			public void errorResult(String flag, String errorContent) {
				replies.add(flag);
			}

			public void error(int errorCode) {
				replies.add("error " + errorCode);
			}
		};
		// Signs out any earlier user, so the first request must be refused.
		V6Coop.closeAll();
		V6Coop.getInstance().getFollowLiveList(callBack);
		Kv6Test.waitFor(() -> !replies.isEmpty());
		// remove(0) empties the list, so the next wait waits for a new reply.
		assertEquals(V6Server.FLAG_NOT_LOGGED_IN, replies.remove(0));

		V6Coop.getInstance().setLoginAndLogoutCallBack(new LoginAndLogoutCallBack() {
			public void loginResult(boolean loginResult, String coopUid) {
				replies.add(coopUid);
			}

			public void logoutResult(String coopUid) {
			}
		});
		// Entering room 60002 with login signs a user in; the login callback above records its
		// coop uid.
		V6Coop.getInstance().inRoomWithV6Login(Robolectric.buildActivity(Activity.class).setup().get(), "60002", "", true);
		Kv6Test.waitFor(() -> !replies.isEmpty());
		User user = null;
		// Maps the coop uid back to the platform user; if none matches, user stays null and the
		// follow call below throws.
		for (User u : V6Platform.USERS.values()) {
			if (u.coopuid.equals(replies.get(0))) {
				user = u;
			}
		}
		// Clears the login reply, so the next wait sees only the follow-list reply.
		replies.clear();
		// The follow is made on the platform directly, so the SDK list must reflect server state.
		V6Platform.follow(user.uid, "60002", true);
		V6Coop.getInstance().getFollowLiveList(callBack);
		Kv6Test.waitFor(() -> !replies.isEmpty());
		// A successful reply is JSON with a followList array of rooms identified by rid.
		JSONArray follows = new JSONObject(replies.get(0)).getJSONArray("followList");
		assertEquals(1, follows.length());
		assertEquals("60002", follows.getJSONObject(0).getString("rid"));
	}
}
