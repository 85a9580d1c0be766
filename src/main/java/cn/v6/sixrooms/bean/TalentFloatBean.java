/*
 * Talent show float.
 */
package cn.v6.sixrooms.bean;

public class TalentFloatBean {

	private String show;

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}
}
