/*
 * Hands a selected user bean and a format string to one callback.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.UserInfoBean;

public interface UserSelectListener {

    void onUserSelected(UserInfoBean user, String format);
}
