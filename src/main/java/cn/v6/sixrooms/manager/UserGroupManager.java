/*
 * The signed-in user's expression permission groups in a room, as the platform answers them
 * (script coop-mobile-getUserGroup.php): the groups the user's guard status opens and those the
 * VIP status opens. Both are null until an answer has come.
 */
package cn.v6.sixrooms.manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;

public class UserGroupManager implements ResultCallback {
	private static final String TAG = "UserGroupManager";
	private static final UserGroupManager INSTANCE = new UserGroupManager();
	private int[] guardPermissionGroup;
	private int[] vipPermissionGroup;

	public static UserGroupManager getInstance() {
		return INSTANCE;
	}

	public int[] getGuardPermissionGroup() {
		return guardPermissionGroup;
	}

	public int[] getVipPermissionGroup() {
		return vipPermissionGroup;
	}

	/**
	 * Asks for the groups of user uid (signed in with session) in room roomId; the answer replaces
	 * the groups held.
	 */
	public void requestPermission(String uid, String session, String roomId) {
		new MessageEngine(this).request("coop-mobile-getUserGroup.php", "uid", uid, "encpass", session, "rid", roomId);
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject groups = new JSONObject(content);
			guardPermissionGroup = toInts(groups.getJSONArray("guard"));
			vipPermissionGroup = toInts(groups.getJSONArray("vip"));
		} catch (JSONException e) {
			onError(1007);
		}
	}

	private static int[] toInts(JSONArray array) throws JSONException {
		int[] ints = new int[array.length()];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = array.getInt(i);
		}
		return ints;
	}

	@Override
	public void onFlagError(String flag, String content) {
		Logger.info(TAG, "refused " + flag + ": " + content);
	}

	@Override
	public void onError(int code) {
		Logger.info(TAG, "error " + code);
	}
}
