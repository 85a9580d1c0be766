/*
 * Pulling the header sets isRefreshing, which UserInfoListener needs before it applies results,
 * then reloads through getDate.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 头部回调
 * 
 */
class HeaderRefreshListener implements ReplyWeiBoHeaderRefreshListener {
    final SpectatorPage outer;

    HeaderRefreshListener(SpectatorPage page) {
        outer = page;
    }

    @Override
    public void onReplyRefresh(ReplyWeiBoListView refreshView) {
        outer.isRefreshing = true;
        outer.getDate();
    }
}
