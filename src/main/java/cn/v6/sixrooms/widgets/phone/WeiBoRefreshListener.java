package cn.v6.sixrooms.widgets.phone;

/**
 * 微博信息下拉刷新接口
 *
 */
public interface WeiBoRefreshListener {
	/**
	 * 刷新
	 * @param listView
	 */
	public void onRefresh(ReplyWeiBoListView listView);
}
