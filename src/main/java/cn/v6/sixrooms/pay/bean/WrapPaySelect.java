/*
 * Payment options of the signed-in user, as the pay info reply gives them: its flag, its text (the
 * balance, or why it was refused) and the options.
 */
package cn.v6.sixrooms.pay.bean;

import java.util.List;

public class WrapPaySelect {

	private String flag;
	private String content;
	private List<PaySelectBean> list;

	public List<PaySelectBean> getList() {
		return list;
	}

	public void setList(List<PaySelectBean> list) {
		this.list = list;
	}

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
