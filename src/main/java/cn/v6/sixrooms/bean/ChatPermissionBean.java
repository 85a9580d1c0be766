/*
 * Chat switch of the room (typeID 114).
 */
package cn.v6.sixrooms.bean;

public class ChatPermissionBean extends MessageBean {

	private int chatType;

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
}
