/*
 * Callbacks a room engine uses to report stream addresses, chat data, room info and error codes.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.WrapRoomInfo;

public interface RoomInfoCallback {
	void onStreamInfo(String  address, String  startTime);
	void onError(int errorCode);
	void onUrl(String chatUrl);
	void onRoomInfo(WrapRoomInfo roomInfo);
	void onChatInfo(String roomInfo, String chatUrl);
}
