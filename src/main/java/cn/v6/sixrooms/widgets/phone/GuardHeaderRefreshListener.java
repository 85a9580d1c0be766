/*
 * Pulling the list header makes the window's GuardManager refresh for the current room's id and
 * the activity's user id.
 */
package cn.v6.sixrooms.widgets.phone;

class GuardHeaderRefreshListener implements ReplyWeiBoHeaderRefreshListener {
    final GuardPopupWindow outer;

    GuardHeaderRefreshListener(GuardPopupWindow window) {
        outer = window;
    }

    @Override
    public void onReplyRefresh(ReplyWeiBoListView refreshView) {
        outer.guardManager.refresh(outer.wrapRoomInfo
                .getRoominfoBean().getId(),
                outer.activity.getUid());
    }

}
