/*
 * The signed-in user's guard permissions in the room (which guard kinds the user may open, and
 * the source kinds), asked of the platform (script coop-mobile-guardPermission.php) off the main
 * thread and kept until released; the answer goes to the registered screen.
 */
package cn.v6.sixrooms.manager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;
import cn.v6.sixrooms.room.callback.RoomStateCallback;

public class PermissionManager {

	private static final PermissionManager INSTANCE = new PermissionManager();
	private volatile RoomStateCallback callback;
	private volatile int[] guardPermissions;

	public static PermissionManager getInstance() {
		return INSTANCE;
	}

	public void register(RoomStateCallback callback) {
		this.callback = callback;
	}

	public void release() {
		callback = null;
		guardPermissions = null;
	}

	/** Null until the platform has answered. */
	public int[] getGuardPermissions() {
		return guardPermissions;
	}

	public void requestGuardPermission(String uid, String session, String ownerId) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", session));
		params.add(new BasicNameValuePair("ruid", ownerId));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject o = new JSONObject(HttpTask.fetch(UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-guardPermission.php"), params));
					if ("001".equals(o.getString("flag"))) {
						JSONObject content = o.getJSONObject("content");
						int[] guard = ints(content.getJSONArray("guard"));
						int[] source = ints(content.getJSONArray("source"));
						guardPermissions = guard;
						RoomStateCallback c = callback;
						if (c != null) {
							c.onReceivePermission(guard, source);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static int[] ints(JSONArray a) throws Exception {
		int[] r = new int[a.length()];
		for (int i = 0; i < r.length; i++) {
			r[i] = a.getInt(i);
		}
		return r;
	}
}
