/*
 * The reply to placing a payment order: its flag and message.
 */
package cn.v6.sixrooms.pay.bean;

public class OrderBean {

	private String flag;
	private String content;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
