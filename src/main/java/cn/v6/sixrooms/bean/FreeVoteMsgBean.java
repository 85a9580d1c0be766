/*
 * Free votes sent (typeID 1305), Gson of the whole message.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds the sender's fid, frid and name, plus a nested Content whose num is the vote count as a
 * string. With no setters, all values come from parsing.
 */
public class FreeVoteMsgBean extends MessageBean {

	private String fid;
	private String frid;
	private String from;
	private Content content;

	public String getFid() {
		return fid;
	}

	public String getFrid() {
		return frid;
	}

	public String getFrom() {
		return from;
	}

	public Content getContent() {
		return content;
	}

	/**
	 * A static nested class, so it is built without an outer instance. When the message has no
	 * content object, Gson leaves content null.
	 */
	public static class Content {
		private String num;

		public String getNum() {
			return num;
		}
	}
}
