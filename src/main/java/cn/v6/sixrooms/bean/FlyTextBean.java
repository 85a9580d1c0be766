/*
 * Fly-screen text (typeID 108), Gson of the whole message: its sender (fid, from) and its text.
 */
package cn.v6.sixrooms.bean;

public class FlyTextBean extends MessageBean {

	private String fid;
	private String from;
	private String content;

	public String getFid() {
		return fid;
	}

	public String getFrom() {
		return from;
	}

	public String getContent() {
		return content;
	}
}
