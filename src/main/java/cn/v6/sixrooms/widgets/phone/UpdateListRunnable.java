/*
 * When run, rebuilds the page's displayed list from its cached manager or spectator users and
 * updates that tab's label and the spectator count passed in. Nothing happens unless the list view
 * is on screen; for any other tab only the refresh indicators are stopped.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 更新列表task
 * 
 */
class UpdateListRunnable implements Runnable {
    final SpectatorPage outer;
    private final String spectatorNum;
    
    UpdateListRunnable(SpectatorPage page, String num) {
        outer = page;
        this.spectatorNum = num;
    }

    @Override
    public void run() {
        if (outer.displayedUsers != null) {
            if(outer.pullToRefresh.isShown()){
                if (outer.currentTab == 31) {
                    outer.displayedUsers.clear();
                    outer.displayedUsers.addAll(outer.managerUsers);
                    outer.tvManager.setText(" 管理员" + "(" + outer.displayedUsers.size() + ")");
                    outer.userAdapter.notifyDataSetChanged();
                } else if (outer.currentTab == 32) {
                    outer.displayedUsers.clear();
                    outer.displayedUsers.addAll(outer.spectatorUsers);
                    // The label uses the count given to the constructor, not the list size, as
                    // UserInfoListener does.
                    outer.tvSpectator.setText("观众" + "(" + spectatorNum + ")");
                    outer.setSpectatorNum(spectatorNum);
                    outer.userAdapter.notifyDataSetChanged();
                }
                outer.pullToRefresh.onHeaderRefreshComplete();
                outer.pullToRefresh.onFooterRefreshComplete();
            }
        }
    }

}
