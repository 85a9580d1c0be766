/*
 * Time stamp of the room's user list (typeID 413).
 */
package cn.v6.sixrooms.bean;

public class UserListTmBean extends MessageBean {

	public long getTime() {
		return getTm();
	}
}
