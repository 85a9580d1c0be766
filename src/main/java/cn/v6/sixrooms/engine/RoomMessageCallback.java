/*
 * What a room message request reports: an error code, a server refusal (flag and content), a
 * message by its fields, or a parsed room message.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RoommsgBean;

public interface RoomMessageCallback {
	void onError(int resId);
	void onServerError(String tag, String content);
	void onMessageReceived(String rid, String content, String uid, String nn, String tm);
	void onRoomMessage(RoommsgBean msg);
}
