/*
 * Gift configuration update: download addresses, kind and checksum.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds download and patch addresses, a kind and an md5 checksum, all as strings. Only type has a
 * setter; the other fields are filled without one.
 */
public class GiftUpdateBean {

	private String down;
	private String type;
	private String md5;
	private String patchDown;

	public String getDown() {
		return down;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMd5() {
		return md5;
	}

	public String getPatchDown() {
		return patchDown;
	}
}
