/*
 * A gift the user holds in the bag, and how many.
 */
package cn.v6.sixrooms.bean;

public class RepertoryBean {

	private String giftID;
	private String gifTotal;

	public String getGiftID() {
		return giftID;
	}

	public void setGiftID(String giftID) {
		this.giftID = giftID;
	}

	public String getGifTotal() {
		return gifTotal;
	}

	public void setGifTotal(String gifTotal) {
		this.gifTotal = gifTotal;
	}

	public RepertoryBean() {
	}

	public RepertoryBean(String giftID, String gifTotal) {
		this.giftID = giftID;
		this.gifTotal = gifTotal;
	}
}
