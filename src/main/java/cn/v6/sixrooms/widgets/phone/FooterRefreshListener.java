/*
 * Pulling the footer sets isRefreshing, so the next result is applied, then asks the activity for
 * the user list.
 */
package cn.v6.sixrooms.widgets.phone;

class FooterRefreshListener implements ReplyWeiBoFooterRefreshListener {
    final SpectatorPage outer;

    FooterRefreshListener(SpectatorPage page) {
        outer = page;
    }

    @Override
    public void onReplyRefresh(ReplyWeiBoListView refreshView) {
        outer.isRefreshing = true;
        outer.activity.requestUserList();
    }
}
