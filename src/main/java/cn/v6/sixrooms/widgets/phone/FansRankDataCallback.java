/*
 * Receives fans ranking results for a RoomRankPopupWindow and writes them straight into that
 * window's fields, or shows an error toast when loading fails.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.adapter.PopRankFansAdapter;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.engine.FansRankCallback;

import java.util.List;

class FansRankDataCallback implements FansRankCallback {

	private final RoomRankPopupWindow outer;


	FansRankDataCallback(RoomRankPopupWindow popupWindow) {
		this.outer=popupWindow;
}

	@Override
	public void onFansLoadedWithExtras(List<FansBean> fansList, List<FansBean> yesterdayFansList,
			List<FansBean> extraList) {

	}

	@Override
	public void onFansLoaded(List<FansBean> todayFansList, List<FansBean> yesterdayFansList) {
		// Only today's ranking is shown. The list is refilled in place because the adapter made on
		// the first result keeps this same object. This needs fansList from initData and
		// fansListView from the content view.
		this.outer.fansList.clear();
		this.outer.fansList.addAll(todayFansList);
		if (this.outer.fansFirstLoad) {
			this.outer.fansAdapter = new PopRankFansAdapter(this.outer.activity, this.outer.fansList);
			this.outer.fansListView.setAdapter(this.outer.fansAdapter);
			this.outer.fansFirstLoad = false;
		} else {
			this.outer.fansAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadError(int resultCode) {

		this.outer.activity.showErrorToast(resultCode);
	}

}
