/*
 * Red packets sent (typeID 1304), Gson of the whole message.
 */
package cn.v6.sixrooms.bean;

public class SubRedBean extends MessageBean {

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
	 * Content holds only num, kept as text; it and the outer fields have no setters, so they are
	 * filled only by code that writes fields directly, else they stay null.
	 */
	public static class Content {
		private String num;

		public String getNum() {
			return num;
		}
	}
}
