/*
 * On success, records maxTag in UserManager.jpgCount and posts a socket login onto the activity's
 * handler; on failure, logs and calls V6Coop.closeAll.
 */
package cn.v6.sixrooms.ui.phone;

import android.util.Log;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.common.EmoticonLoadCallback;
import cn.v6.sixrooms.common.UserManager;

class RoomEmoticonListener implements EmoticonLoadCallback {
	final RoomActivity activity;


	RoomEmoticonListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmoticonLoaded(final String emoticonText, final int maxTag) {
		UserManager.jpgCount = maxTag;
		// Posting runs the login on the handler's thread rather than inside this callback.
		activity.handler.post(new RoomSocketRunnable(this, emoticonText, maxTag));
	}

	@Override
	public void onLoadFailed() {
		Log.e(RoomActivity.TAG, "加载表情包失败");
		V6Coop.closeAll();
	}

}
