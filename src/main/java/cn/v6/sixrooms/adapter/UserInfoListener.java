/*
 * Receives a clicked chat user and the text tied to that click.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.UserInfoBean;

public interface UserInfoListener {
	void userClick(UserInfoBean userInfo, String content);
}
