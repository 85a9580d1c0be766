/*
 * Holds the room the room screen has loaded last, for the pieces that act on the current room
 * (chat input, user info, socket reconnect). RoomActivity sets it when the room info arrives.
 */
package cn.v6.sixrooms.manager;

import cn.v6.sixrooms.bean.WrapRoomInfo;

public class RoomInfoManager {

	private static final RoomInfoManager INSTANCE = new RoomInfoManager();
	private volatile WrapRoomInfo roomInfo;

	public static RoomInfoManager getInstance() {
		return INSTANCE;
	}

	public void setRoomInfo(WrapRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public WrapRoomInfo getRoomInfo() {
		return roomInfo;
	}

	public WrapRoomInfo getCurrentRoomInfo() {
		return roomInfo;
	}

	public WrapRoomInfo getWrapRoomInfo() {
		return roomInfo;
	}
}
