/*
 * Base of every chat-socket event bean: the typeID the event came with and its time (JSON key tm).
 */
package cn.v6.sixrooms.bean;

public class MessageBean {

	private int typeId;
	private long tm;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}
}
