/*
 * Single-method callback that hands a user bean and an alias string to its implementer.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.UserInfoBean;

public interface ChatClickListener {
	void onUserClick(UserInfoBean fromUserInfoBean, String alias);
}
