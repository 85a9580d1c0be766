/*
 * User-action listener that ignores the action string and passes the chosen user to the fragment's
 * showUserMenu for any action value.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.UserActionListener;

class CommonRoomUserInfoListener implements UserActionListener {
    final CommonRoomFragment fragment;

    CommonRoomUserInfoListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserAction(UserInfoBean user, String action) {
        fragment.showUserMenu(user);
    }
}
