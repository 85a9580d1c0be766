/*
 * Pulling the list footer reuses the window's onConfirm, which asks the room activity for the user
 * list.
 */
package cn.v6.sixrooms.widgets.phone;

class GuardFooterRefreshListener implements ReplyWeiBoRefreshListenerB {
    final GuardPopupWindow outer;

    GuardFooterRefreshListener(GuardPopupWindow p) {
        outer = p;
    }

    @Override
    public void onReplyRefresh(ReplyWeiBoListView refreshView) {
        outer.onConfirm();
    }

}
