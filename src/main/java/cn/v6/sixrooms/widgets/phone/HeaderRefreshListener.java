/*
 * Pulling the header sets isRefreshing, which UserInfoListener needs before it applies results,
 * then reloads through getDate.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 头部回调
 * 
 */
class HeaderRefreshListener implements HeaderRefreshCallback2 {
    final SpectatorPage outer;

    HeaderRefreshListener(SpectatorPage aspect2) {
        outer = aspect2;
    }

    @Override
    public void onHeaderRefresh(SpectorPullToRefresh refreshView) {
        outer.isRefreshing = true;
        outer.getDate();
    }
}
