/*
 * A fan rank row.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds one fan row as six strings: user id, name, picture and three rank figures. The first three
 * have setters.
 */
public class FansBean {

	private String uid;
	private String uname;
	private String picuser;
	private String contribution;
	private String coin6rank;
	private String money;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	/**
	 * contribution, coin6rank and money have getters but no setters here. They stay null unless
	 * something fills the fields without setters.
	 */
	public String getContribution() {
		return contribution;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public String getMoney() {
		return money;
	}
}
