/*
 * Supplies a user list through getUserList and takes clear, sort, close-menu, load-more and
 * refresh requests.
 */
package cn.v6.sixrooms.room.callback;

import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.ArrayList;

public interface UserListListener {

    ArrayList<UserInfoBean> getUserList();

    void onClear();

    void onSortChanged();

    void onCloseMenu();

    void onLoadMore();

    void onRefreshList();
}
