/*
 * A message that failed to parse, passed on for reporting.
 */
package cn.v6.sixrooms.bean;

public class CustomExceptionBean extends MessageBean {

	private String data;
	private String tag;
	private Exception e;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setE(Exception e) {
		this.e = e;
	}
}
