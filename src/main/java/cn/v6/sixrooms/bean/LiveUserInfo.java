/*
 * User who went live (typeID 301 content).
 */
package cn.v6.sixrooms.bean;

/**
 * Holds the uid, alias and rid of the user who went live, each a string with a getter and a
 * setter.
 */
public class LiveUserInfo {

	private String uid;
	private String alias;
	private String rid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
