/*
 * Error or result text of a command (typeID 701 and non-001 flags); flag, t and content are also its JSON keys.
 */
package cn.v6.sixrooms.bean;

public class ErrorBean extends MessageBean {

	private String flag;
	private String t;
	private String type;
	private String content;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
