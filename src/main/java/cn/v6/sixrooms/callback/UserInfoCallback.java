/*
 * A user's info, a flag and message, or an error code.
 */
package cn.v6.sixrooms.callback;

import cn.v6.sixrooms.bean.UserBean;

public interface UserInfoCallback {
	void error(int code);

	void handleErrorInfo(String flag, String content);

	void handleInfo(UserBean user);
}
