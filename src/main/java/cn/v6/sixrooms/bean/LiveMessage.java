/*
 * Live notice (typeID 161).
 */
package cn.v6.sixrooms.bean;

/**
 * Carries the notice text and a target uid. toUid has a setter but no getter here, so nothing in
 * this class reads it back.
 */
public class LiveMessage extends MessageBean {

	private String toUid;
	private String content;

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
