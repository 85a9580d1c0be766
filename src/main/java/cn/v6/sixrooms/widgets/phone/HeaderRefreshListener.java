/*
 * Pulling the header sets isRefreshing, which UserInfoListener needs before it applies results,
 * then reloads through getDate.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 头部回调
 * 
 */
class HeaderRefreshListener implements ReplyWeiBoRefreshListenerA {
    final SpectatorPage outer;

    HeaderRefreshListener(SpectatorPage aspect2) {
        outer = aspect2;
    }

    @Override
    public void onReplyRefresh(ReplyWeiBoListView refreshView) {
        outer.isRefreshing = true;
        outer.getDate();
    }
}
