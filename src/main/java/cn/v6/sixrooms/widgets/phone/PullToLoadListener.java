package cn.v6.sixrooms.widgets.phone;

/**
 * 滚动到底部加载监听接口
 *
 */
public interface PullToLoadListener {
	/**
	 * 加载更多
	 * @param pullToRefresh
	 */
	public void onLoad(ReplyWeiBoListView pullToRefresh);
}
