/*
 * Coins and wealth of the signed-in user after a change (typeID 201001, JSON content).
 */
package cn.v6.sixrooms.bean;

public class UpdateCoinWealthBean extends MessageBean {

	private String coin6;
	private String wealt;

	public String getCoin6() {
		return coin6;
	}

	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}

	public String getWealt() {
		return wealt;
	}

	public void setWealt(String wealt) {
		this.wealt = wealt;
	}
}
