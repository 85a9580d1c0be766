/*
 * Pulling the footer sets isRefreshing, so the next result is applied, then asks the activity for
 * the user list.
 */
package cn.v6.sixrooms.widgets.phone;

class FooterRefreshListener implements ReplyWeiBoRefreshListenerB {
    final SpectatorPage outer;

    FooterRefreshListener(SpectatorPage aspect2) {
        outer = aspect2;
    }

    @Override
    public void onReplyRefresh(ReplyWeiBoListView refreshView) {
        outer.isRefreshing = true;
        outer.activity.requestUserList();
    }
}
