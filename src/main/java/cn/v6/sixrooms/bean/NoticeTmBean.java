/*
 * Time stamp of the room notice (typeID 416).
 */
package cn.v6.sixrooms.bean;

public class NoticeTmBean extends MessageBean {

	public long getTime() {
		return getTm();
	}
}
