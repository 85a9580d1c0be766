/*
 * The signed-in user.
 */
package cn.v6.sixrooms.bean;

public class UserBean {

	private String id;
	private String rid;
	private String alias;
	private String picuser;
	/**
	 * The three coin fields are text with getters but no setters, so they are set only by code
	 * that fills fields directly; a caller doing arithmetic must parse them and handle null.
	 */
	private String coin6;
	private String coin6all;
	private String coin6rank;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getCoin6() {
		return coin6;
	}

	public String getCoin6all() {
		return coin6all;
	}

	public String getCoin6rank() {
		return coin6rank;
	}
}
