/*
 * Callback for a chosen user and for a chosen spectator count string.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.UserInfoBean;

public interface UserSelectListener {
	void onUserSelected(UserInfoBean user);
	void onSpectatorNumSelected(String spectatorNum);
}
