/*
 * The signed-in user's expression permission groups in a room, as the platform answers them
 * (script coop-mobile-getUserGroup.php): the groups the user's guard status opens and those the
 * VIP status opens. Both are null until an answer for the signed-in user in the current room has
 * come, so that groups of another user or room open nothing.
 */
package cn.v6.sixrooms.manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;

public class UserGroupManager implements ResultCallback {
	private static final String TAG = "UserGroupManager";
	private static final UserGroupManager INSTANCE = new UserGroupManager();
	private int[] guardPermissionGroup;
	private int[] vipPermissionGroup;
	/** "uid/roomId" of the request asked last, and of the answer held. */
	private String requested;
	private String answered;

	public static UserGroupManager getInstance() {
		return INSTANCE;
	}

	public int[] getGuardPermissionGroup() {
		return isCurrent() ? guardPermissionGroup : null;
	}

	public int[] getVipPermissionGroup() {
		return isCurrent() ? vipPermissionGroup : null;
	}

	private boolean isCurrent() {
		WrapRoomInfo room = RoomInfoManager.getInstance().getCurrentRoomInfo();
		return room != null && (UserManager.getLoginUid() + "/" + room.getRoominfoBean().getId()).equals(answered);
	}

	/**
	 * Asks for the groups of user uid (signed in with session) in room roomId; the answer replaces
	 * the groups held.
	 */
	public void requestPermission(String uid, String session, String roomId) {
		requested = uid + "/" + roomId;
		new MessageEngine(this).request("coop-mobile-getUserGroup.php", "uid", uid, "encpass", session, "rid", roomId);
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject groups = new JSONObject(content);
			guardPermissionGroup = toInts(groups.getJSONArray("guard"));
			vipPermissionGroup = toInts(groups.getJSONArray("vip"));
			answered = requested;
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
