/*
 * Room data the room activity hands to its screen: the room info when it is loaded and when it
 * changes, the stream's source id, and error codes to show.
 */
package cn.v6.sixrooms.room.callback;

import cn.v6.sixrooms.bean.WrapRoomInfo;

public interface RoomDataCallback {
	void setResultInfo(WrapRoomInfo roomInfo);
	void onRoomInfoUpdate(WrapRoomInfo roomInfo);
	void onSourceId(String sourceId);
	void showErrorCode(int code);
}
