/*
 * Receives user-list results for SpectatorPage and writes them into the page's cached list and its
 * displayed list for the current tab. It then updates that tab's label and stops the
 * pull-to-refresh indicators. It changes the page's fields directly, and it only acts after the
 * header or footer listener has set isRefreshing.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.UserListCallback;
import cn.v6.sixrooms.manager.RoomInfoManager;

import java.util.ArrayList;

/**
 * 用户信息回调
 * 
 */
class UserInfoListener implements UserListCallback {
    final SpectatorPage outer;

    UserInfoListener(SpectatorPage page) {
        outer = page;
    }

    @Override
    public void onUserInfoUpdated(WrapUserInfo wrapUserInfo) {
        // The flag is cleared first, so only the first result after a pull is applied; later
        // callbacks are ignored until the next pull sets it again.
        if(outer.isRefreshing){
            outer.isRefreshing = false;
            if(outer.roomInfo == null){
                outer.pullToRefresh.onHeaderRefreshComplete();
                return;
            }
            // The shared room info gets the new user info, so anything reading RoomInfoManager
            // sees the same data as this page.
            WrapRoomInfo wri = RoomInfoManager.getInstance().getWrapRoomInfo();
            if (wri !=null) {
                wri.setWrapUserInfo(wrapUserInfo);
            }
            outer.setSpectatorNum(wrapUserInfo.getNum());
            // 根据tab确定数据来源
            if (outer.currentTab == 31) {
                outer.displayedUsers.clear();
                outer.managerUsers.clear();
                ArrayList<UserInfoBean> admList = wrapUserInfo.getAllAdmList();
                if(admList==null){
                    outer.pullToRefresh.onHeaderRefreshComplete();
                    outer.pullToRefresh.onFooterRefreshComplete();
                    return;
                }
                outer.managerUsers.addAll(admList);
                outer.displayedUsers.addAll(outer.managerUsers);
                outer.tvManager.setText(" 管理员" + "(" + outer.displayedUsers.size() + ")");
                outer.userAdapter.notifyDataSetChanged();
            } else if (outer.currentTab == 32) {
                outer.displayedUsers.clear();
                outer.spectatorUsers.clear();
                ArrayList<UserInfoBean> allList = wrapUserInfo.getAllList();
                if(allList==null){
                    outer.pullToRefresh.onHeaderRefreshComplete();
                    outer.pullToRefresh.onFooterRefreshComplete();
                    return;
                }
                // Only the filtered spectators are listed, but the label uses the server count:
                // with getNum giving "120" and 50 users left after filtering, the tab reads
                // 观众(120).
                outer.spectatorUsers.addAll(outer.filterSpectators(allList));
                outer.displayedUsers.addAll(outer.spectatorUsers);
                //更新观众tab的数字的时候要使用用户人数，不能使用列表人数
                outer.tvSpectator.setText("观众" + "(" + wrapUserInfo.getNum() + ")");
                outer.userAdapter.notifyDataSetChanged();
            } else if (outer.currentTab == 30) {
                outer.displayedUsers.clear();
                outer.safeUsers.clear();
                ArrayList<UserInfoBean> safeList = wrapUserInfo.getSafeList();
                if(safeList==null){
                    outer.pullToRefresh.onHeaderRefreshComplete();
                    outer.pullToRefresh.onFooterRefreshComplete();
                    return;
                }
                outer.safeUsers.addAll(safeList);
                outer.displayedUsers.addAll(outer.safeUsers);
                // The guard label counts the list itself, unlike the spectator label.
                int size = safeList.size();
                outer.tvSafe.setText("守护" + "(" + size + ")");
                outer.userAdapter.notifyDataSetChanged();
            }
            outer.pullToRefresh.onHeaderRefreshComplete();
            outer.pullToRefresh.onFooterRefreshComplete();

        }
        
    }

    @Override
    public void onUserInfoError(int code) {
        // An error is shown only for a refresh this page started, and the indicators are stopped
        // so the list does not stay in its loading state.
        if(outer.isRefreshing){
            outer.isRefreshing = false;
            outer.pullToRefresh.onHeaderRefreshComplete();
            outer.pullToRefresh.onFooterRefreshComplete();
            outer.activity.showErrorToast(code);
        }
    }
}
