package cn.v6.sixrooms.widgets.phone;

/**
 * 下拉或者上拉刷新
 *
 */
public interface ReplyWeiBoFooterRefreshListener {
	/**
	 * 响应刷新动作
	 * @param view
	 */
	void onReplyRefresh(ReplyWeiBoListView view);
}
