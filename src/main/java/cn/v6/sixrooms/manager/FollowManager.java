/*
 * Whether the signed-in user follows a room's anchor, asked of and changed on the platform
 * (script coop-mobile-follow.php) off the main thread; the answer goes to the registered screen.
 */
package cn.v6.sixrooms.manager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;
import cn.v6.sixrooms.room.callback.RoomStateCallback;

public class FollowManager {

	private static final FollowManager INSTANCE = new FollowManager();
	/**
	 * Volatile because register and clear run on the caller's thread while each request thread
	 * reads it. The request thread copies it once into a local, so a clear in between cannot lead
	 * to a call on null.
	 */
	private volatile RoomStateCallback callback;

	public static FollowManager getInstance() {
		return INSTANCE;
	}

	public void register(RoomStateCallback callback) {
		this.callback = callback;
	}

	/**
	 * A request still in flight then finishes its fetch but reports nothing.
	 */
	public void clear() {
		callback = null;
	}

	/**
	 * The same as clear.
	 */
	public void release() {
		callback = null;
	}

	/** The user uid, signed in with session, follows the anchor ownerUid of room rid. */
	public void addFollow(String rid, String ownerUid, String uid, String session) {
		request("add", rid, ownerUid, uid, session);
	}

	/**
	 * Note the order: ruid comes first here but third in request. No session is sent, so encpass
	 * goes out empty.
	 */
	public void checkFollow(String ruid, String rid, String uid) {
		request("check", rid, ruid, uid, "");
	}

	private void request(final String act, final String rid, final String ruid, String uid, String session) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", act));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("ruid", ruid));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", session));
		// Each call gets its own thread, so two requests may answer in either order. The callbacks
		// run on that thread, not the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// On a network error or a non-200 status this is "fail". That text is not JSON, so
				// it ends in the catch below.
				String result = HttpTask.fetch(UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-follow.php"), params);
				RoomStateCallback c = callback;
				if (c == null) {
					return;
				}
				try {
					JSONObject o = new JSONObject(result);
					String flag = o.getString("flag");
					// Any flag but "001" is a refusal. optString turns a missing content into an
					// empty string.
					if (!"001".equals(flag)) {
						c.onFollowInfo(false, flag, o.optString("content"));
						return;
					}
					JSONObject content = o.getJSONObject("content");
					// Only "1" counts as followed. Any other value, or none, means not followed.
					boolean followed = "1".equals(content.optString("isfollow"));
					if ("add".equals(act)) {
						c.onAddFollow(followed, content.optInt("fansnum"));
						V6Coop.getInstance().refreshFollow(rid, ruid, followed);
					} else {
						c.onCheckFollow(followed);
					}
				} catch (Exception e) {
					// Every failure, for add and check alike, is reported this way. That includes
					// a "fail" reply, bad JSON and an exception thrown inside a callback.
					c.onCancelFollow(false);
				}
			}
		}).start();
	}
}
