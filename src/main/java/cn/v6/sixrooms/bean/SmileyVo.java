/*
 * An emoticon.
 */
package cn.v6.sixrooms.bean;

public class SmileyVo {

	/**
	 * Holds one name only; it stays null until setFaceName is called.
	 */
	private String faceName;

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
}
