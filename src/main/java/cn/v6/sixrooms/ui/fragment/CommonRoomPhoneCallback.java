/*
 * Spectator list callback that forwards a selected spectator count string to setSpectatorCount and
 * a selected user to the fragment's showUserMenu, both unchanged.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.UserSelectListener;

class CommonRoomPhoneCallback implements UserSelectListener {
    final CommonRoomFragment fragment;

    CommonRoomPhoneCallback(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpectatorNumSelected(String num) {
        fragment.setSpectatorCount(num);
    }

    @Override
    public void onUserSelected(UserInfoBean user) {
        fragment.showUserMenu(user);
    }
}
