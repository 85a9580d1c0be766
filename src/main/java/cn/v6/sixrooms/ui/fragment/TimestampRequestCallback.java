/*
 * Shows the room notice that TimestampRequest brought (message 41 of the room's handler).
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.ResultCallback;

class TimestampRequestCallback implements ResultCallback {
	final CommonRoomFragment fragment;

	TimestampRequestCallback(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String notice) {
		fragment.uiHandler.obtainMessage(41, notice).sendToTarget();
	}

	@Override
	public void onFlagError(String flag, String message) {
	}

	@Override
	public void onError(int code) {
	}
}
