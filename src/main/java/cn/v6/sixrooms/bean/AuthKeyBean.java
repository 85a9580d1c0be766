/*
 * Auth key the chat server issues (typeID 404, 408 and the 701 chat replies), with the privileges of the signed-in user.
 */
package cn.v6.sixrooms.bean;

public class AuthKeyBean extends MessageBean {

	private String priv;
	private String authKey;
	private int eventDefend;
	private int speakState;

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public int getEventDefend() {
		return eventDefend;
	}

	public void setEventDefend(int eventDefend) {
		this.eventDefend = eventDefend;
	}

	public int getSpeakState() {
		return speakState;
	}

	public void setSpeakState(int speakState) {
		this.speakState = speakState;
	}
}
