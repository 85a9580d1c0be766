/*
 * Routes RoomActivity messages to the activity on the handler's thread: code 1 starts the gift
 * config download, 14 refreshes, and 22 applies a new live state.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.bean.LiveStateBean;

class RoomMessageHandler extends Handler {
	final RoomActivity activity;


	RoomMessageHandler(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.startGiftConfigDownload();
			break;
		// 修改直播类型
		case 22:
			// msg.obj must be a LiveStateBean; the player is released and rebuilt only when the
			// video type differs, while mic seats and background are redrawn every time.
			LiveStateBean liveStateBean = (LiveStateBean) msg.obj;
			if (!activity.currentVideoType.equals(liveStateBean.getVideotype())) {
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.releasePlayer();
				activity.applyVideoType(liveStateBean.getVideotype());
			}
			activity.showMicSeat();
			activity.updateBackground();
			break;
		case 14:
			activity.refresh();
			break;
		}
	}
}
