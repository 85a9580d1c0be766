/*
 * A payment order.
 */
package cn.v6.sixrooms.pay.bean;

public class OrderBean {

	private String orderid;
	private String content;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
