/*
 * Stores gift update info on the activity and signals its handler to start the gift config
 * download; content replies and errors are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.GiftUpdateBean;
import cn.v6.sixrooms.engine.GiftUpdateCallback;

class RoomGiftUpdateListener implements GiftUpdateCallback {
	final RoomActivity activity;


	RoomGiftUpdateListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGiftUpdate(GiftUpdateBean giftUpdateBean) {
		activity.giftDownUrl = giftUpdateBean.getDown();
		activity.giftUpdateType = giftUpdateBean.getType();
		activity.giftMd5 = giftUpdateBean.getMd5();
		activity.giftPatchUrl = giftUpdateBean.getPatchDown();
		// The message is sent after the fields are set, so the download step reads the new values.
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onContent(String code, String message) {
	}

	@Override
	public void onError(int errCode) {
	}
}
