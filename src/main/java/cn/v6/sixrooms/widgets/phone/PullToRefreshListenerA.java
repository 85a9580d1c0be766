package cn.v6.sixrooms.widgets.phone;

/**
 * 下拉或者上拉刷新
 *
 */
public interface PullToRefreshListenerA {
	/**
	 * 响应刷新动作
	 * @param view
	 */
	void onRefresh(ReplyWeiBoListView view);
}
