/*
 * The lists of the guard popup: the room's guards (asked of the platform by refresh, script
 * coop-mobile-guardList.php; until then the guards in the room's user list), its admins and its
 * spectators (the room's user list, setWrapUserInfo). The list shown is one list object refilled in
 * place for the tab chosen, handed with the three counts to the callback.
 */
package cn.v6.sixrooms.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.room.callback.UserSelectDialog;

public class GuardManager implements ResultCallback {
	private static final GuardManager INSTANCE = new GuardManager();
	private static final int GUARDS = 0, MANAGERS = 1, SPECTATORS = 2;
	private UserSelectDialog callback;
	private WrapUserInfo wrapUserInfo;
	private List<UserInfoBean> guards;
	private final List<UserInfoBean> users = new ArrayList<UserInfoBean>();
	private int tab = GUARDS;

	public static GuardManager getInstance() {
		return INSTANCE;
	}

	/** A new popup (of a room) starts over: the guards asked of the platform were another room's. */
	public void setCallback(UserSelectDialog callback) {
		this.callback = callback;
		guards = null;
	}

	public void setWrapUserInfo(WrapUserInfo wrapUserInfo) {
		this.wrapUserInfo = wrapUserInfo;
		updateList();
	}

	public void showGuardList() {
		tab = GUARDS;
	}

	public void showManagerList() {
		tab = MANAGERS;
	}

	public void showSpectatorList() {
		tab = SPECTATORS;
	}

	/** Opening a guard needs a signed-in user; the callback then offers it (onCancel). */
	public void openGuard() {
		if (UserManager.getLoginUser() == null) {
			callback.onLoginNeeded();
		} else {
			callback.onCancel();
		}
	}

	public void updateList() {
		List<UserInfoBean> managers = list(wrapUserInfo == null ? null : wrapUserInfo.getAllAdmList());
		List<UserInfoBean> spectators = list(wrapUserInfo == null ? null : wrapUserInfo.getAllList());
		List<UserInfoBean> guardList = guards != null ? guards : list(wrapUserInfo == null ? null : wrapUserInfo.getSafeList());
		users.clear();
		users.addAll(tab == GUARDS ? guardList : tab == MANAGERS ? managers : spectators);
		String spectatorNum = wrapUserInfo != null && wrapUserInfo.getNum() != null ? wrapUserInfo.getNum()
				: String.valueOf(spectators.size());
		if (callback != null) {
			callback.showUsers(users, String.valueOf(guardList.size()), String.valueOf(managers.size()), spectatorNum);
		}
	}

	/** Asks the platform for the guards of the room whose anchor is roomId, for user uid. */
	public void refresh(String roomId, String uid) {
		new MessageEngine(this).request("coop-mobile-guardList.php", "ruid", roomId, "uid", uid);
	}

	private static List<UserInfoBean> list(List<UserInfoBean> list) {
		return list == null ? new ArrayList<UserInfoBean>() : list;
	}

	@Override
	public void onSuccess(String content) {
		guards = new Gson().fromJson(content, new TypeToken<ArrayList<UserInfoBean>>() {
		}.getType());
		updateList();
	}

	@Override
	public void onFlagError(String flag, String content) {
		if (callback != null) {
			callback.onShow();
			callback.onErrorResult(flag, content);
		}
	}

	@Override
	public void onError(int code) {
		if (callback != null) {
			callback.onShow();
			callback.onError(code);
		}
	}
}
