/*
 * A user's room: its info, or a flag and message, or a plain text reply.
 */
package cn.v6.sixrooms.callback;

import cn.v6.sixrooms.bean.WrapRoomInfo;

public interface RoomInfoCallback extends ApiErrorCallback {
	void onRoomInfoLoaded(WrapRoomInfo info);

	void onExtraResult(String flag, String content);

	void onTextResult(String text);
}
