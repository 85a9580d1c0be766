/*
 * Receives a repertory list, stores it on the activity, and then passes the same list to
 * updateRepertory; load errors are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.engine.RepertoryCallback;

import java.util.ArrayList;

class RoomRepertoryListener implements RepertoryCallback {
	final RoomActivity activity;


	RoomRepertoryListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRepertoryLoaded(ArrayList<RepertoryBean> repertoryBeans) {
		activity.repertoryList = repertoryBeans;
		activity.updateRepertory(repertoryBeans);
	}

	@Override
	public void onError(int errCode) {
	}
}
