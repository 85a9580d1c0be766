/*
 * A payment order.
 */
package cn.v6.sixrooms.pay.bean;

public class OrderBean {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
