/*
 * User-action listener that ignores the action string and passes the chosen user to the fragment's
 * onUserSelected for any action value.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.OnUserActionListener;

class CommonRoomUserInfoListener implements OnUserActionListener {
    final CommonRoomFragment fragment;

    CommonRoomUserInfoListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserAction(UserInfoBean user, String action) {
        fragment.onUserSelected(user);
    }
}
