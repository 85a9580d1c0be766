/*
 * Spectator list callback that forwards a selected spectator count string to setSpectatorCount and
 * a selected user to the fragment's onUserSelected, both unchanged.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.SpectatorCallback;

class CommonRoomPhoneCallback implements SpectatorCallback {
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
        fragment.onUserSelected(user);
    }
}
