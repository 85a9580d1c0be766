/*
 * Coins and wealth of the signed-in user after a change (typeID 201001, JSON content).
 */
package cn.v6.sixrooms.bean;

public class UpdateCoinWealthBean extends MessageBean {

	private String coin6;

	public String getCoin6() {
		return coin6;
	}
}
