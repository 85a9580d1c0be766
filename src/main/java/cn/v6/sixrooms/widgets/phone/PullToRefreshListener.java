package cn.v6.sixrooms.widgets.phone;

/**
 * 下拉刷新接口
 *
 */
public interface PullToRefreshListener {
	/**
	 * 刷新事件
	 * @param pullToRefresh
	 */
	public void onRefresh(ReplyWeiBoListView pullToRefresh);
}
