/*
 * The room's stream as LiveRoomEngine finds it (on the engine's thread): its address, empty while
 * the show is off, goes to the room activity's player on the UI thread; an error is shown.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.RoomInfoCallback;

class RoomStreamListener implements RoomInfoCallback {
	final RoomActivity activity;

	RoomStreamListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStreamInfo(final String address, String startTime) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.playStream(address);
			}
		});
	}

	@Override
	public void onError(final int errorCode) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showErrorToast(errorCode);
			}
		});
	}

	@Override
	public void onUrl(String chatUrl) {
	}

	@Override
	public void onRoomInfo(WrapRoomInfo roomInfo) {
	}

	@Override
	public void onChatInfo(String roomInfo, String chatUrl) {
	}
}
