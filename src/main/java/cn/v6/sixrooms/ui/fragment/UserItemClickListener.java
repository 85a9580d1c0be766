/*
 * Ignores the tapped row's data: the user comes from fragment.getSelectedUser(), and only the
 * position is passed with it to onUserMenuAction.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.UserInfoBean;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final CommonRoomFragment fragment;

    UserItemClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        UserInfoBean user = fragment.getSelectedUser();
        fragment.onUserMenuAction(user, position);
    }
}
