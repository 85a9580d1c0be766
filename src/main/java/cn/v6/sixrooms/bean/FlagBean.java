/*
 * Envelope flag that is neither 001 nor an error (205).
 */
package cn.v6.sixrooms.bean;

public class FlagBean extends MessageBean {

	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
