/*
 * A room: its id, room number, name and pictures.
 */
package cn.v6.sixrooms.bean;

public class RoominfoBean {

	private String id;
	private String rid;
	private String alias;
	private String picuser;
	/**
	 * spic and wealthrank have getters but no setters, so only code that writes fields directly
	 * can give them values; otherwise they stay null.
	 */
	private String spic;
	private String wealthrank;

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

	public String getSpic() {
		return spic;
	}

	public String getWealthrank() {
		return wealthrank;
	}
}
