/*
 * Pulling the list footer reuses the window's onConfirm, which asks the room activity for the user
 * list.
 */
package cn.v6.sixrooms.widgets.phone;

class GuardFooterRefreshListener implements ReplyWeiBoFooterRefreshListener {
    final GuardPopupWindow outer;

    GuardFooterRefreshListener(GuardPopupWindow window) {
        outer = window;
    }

    @Override
    public void onReplyRefresh(ReplyWeiBoListView refreshView) {
        outer.onConfirm();
    }

}
