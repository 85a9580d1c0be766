/*
 * An available update of the app.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds the download URL and the message text of an available update; both stay null until their
 * setters run.
 */
public class AppUpdateBean {

	private String url;
	private String msg;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
