/*
 * Payment options of the signed-in user, as the pay info reply gives them.
 */
package cn.v6.sixrooms.pay.bean;

public class WrapPaySelect {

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
