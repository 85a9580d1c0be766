package cn.v6.sixrooms.widgets.phone;

/**
 * 微博信息底部加载更多接口
 *
 */
public interface WeiBoLoadListener {
	/**
	 * 加载更多
	 * @param listView
	 */
	public void onLoad(ReplyWeiBoListView listView);
}
