/*
 * A row of a gift rank list.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds one giver row: the user id, the alias and the gift count. num is a string, so ordering
 * rows by count needs parsing it first.
 */
public class GiftListItemBean {

	private String uid;
	private String alias;
	private String num;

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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
