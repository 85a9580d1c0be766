/*
 * Badges shown beside a welcome line.
 */
package cn.v6.sixrooms.bean;

/**
 * Carries four strings for the badges of one welcome line, each with a getter and a setter. Every
 * field is null until it is set, and the setters store values exactly as given, with no parsing or
 * checks.
 */
public class BadgeBean {

	private String pngcar;
	private String priv;
	private String rid;
	private String prop;

	public String getPngcar() {
		return pngcar;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}
}
