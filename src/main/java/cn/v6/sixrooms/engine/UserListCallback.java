/*
 * The room's user lists (guards, admins, spectators) as they come, or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.WrapUserInfo;

public interface UserListCallback {
	void onUserInfoUpdated(WrapUserInfo wrapUserInfo);

	void onUserInfoError(int code);
}
