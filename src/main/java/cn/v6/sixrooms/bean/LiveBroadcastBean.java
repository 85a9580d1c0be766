/*
 * Live show notice (typeID 301/306).
 */
package cn.v6.sixrooms.bean;

/**
 * Holds the user who went live. current has a setter but no getter in this class.
 */
public class LiveBroadcastBean extends MessageBean {

	private LiveUserInfo current;

	public void setCurrent(LiveUserInfo current) {
		this.current = current;
	}
}
