/*
 * Live state switch of the room (typeID 105).
 */
package cn.v6.sixrooms.bean;

/**
 * Holds the room's live state as an int, which is 0 until set, and the video type as a string.
 */
public class LiveStateBean extends MessageBean {

	private int state;
	private String videotype;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getVideotype() {
		return videotype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
}
