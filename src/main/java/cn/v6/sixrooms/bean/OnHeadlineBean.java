/*
 * One headline entry.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds one top sender's uid, rid and alias as strings. OnHeadlineBeans keeps a list of these in
 * top8.
 */
public class OnHeadlineBean {

	private String uid;
	private String rid;
	private String alias;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
