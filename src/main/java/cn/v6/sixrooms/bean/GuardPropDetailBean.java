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

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}
}
