/*
 * Price and days of a guard offer.
 */
package cn.v6.sixrooms.bean;

public class GuardPropDetailBean {

	private String price;
	private String days;

	public String getPrice() {
		return price;
	}

	public String getDays() {
		return days;
	}
}
