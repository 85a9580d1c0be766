/*
 * A payment option of the pay info: its pay type ("card" for a prepaid card), the money in yuan
 * and the text its row shows.
 */
package cn.v6.sixrooms.pay.bean;

public class PaySelectBean implements PayInfoInterface {

	private String type;
	private int money;
	private String content;

	public String getType() {
		return type;
	}

	public int getMoney() {
		return money;
	}

	@Override
	public String getContent() {
		return content;
	}
}
