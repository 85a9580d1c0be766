/*
 * Hands a user bean and an action string to one callback.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.UserInfoBean;

public interface UserActionListener {

    void onUserAction(UserInfoBean bean, String action);
}
