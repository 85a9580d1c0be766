/*
 * Private chat line (typeID 107), parsed by Gson from the whole message.
 */
package cn.v6.sixrooms.bean;

/**
 * Carries one private line: the sender's fid, frid and name, the receiver's to, tname and trid,
 * and the content, all as strings.
 */
public class PrivateChatBean extends MessageBean {

	private String fid;
	private String frid;
	private String from;
	private String to;
	/**
	 * tname has a getter but no setter, so only the parse of the whole message fills it; code that
	 * builds the bean through setters leaves it null.
	 */
	private String tname;
	private String trid;
	private String content;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTname() {
		return tname;
	}

	public String getTrid() {
		return trid;
	}

	public void setTrid(String trid) {
		this.trid = trid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
