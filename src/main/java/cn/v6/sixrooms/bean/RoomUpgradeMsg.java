/*
 * Rank upgrade of a user in the room (typeID 124); type is "coin" or "wealth".
 */
package cn.v6.sixrooms.bean;

/**
 * Carries a user's name, new rank, ids and the kind of upgrade for one room event. The typeID and
 * time come from MessageBean.
 */
public class RoomUpgradeMsg extends MessageBean {

	private String name;
	private int rank;
	/**
	 * msgid has a setter but no getter, so nothing in this class reads it back.
	 */
	private String msgid;
	private String rid;
	private String urid;
	/**
	 * type is stored as given, with no check against the two values the header names.
	 */
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getUrid() {
		return urid;
	}

	public void setUrid(String urid) {
		this.urid = urid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
