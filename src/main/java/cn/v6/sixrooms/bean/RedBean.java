/*
 * Red packet state: the red packets the signed-in user has left to send (chat socket typeID 1302).
 */
package cn.v6.sixrooms.bean;

public class RedBean extends MessageBean {

	private String currentRed;

	public String getCurrentRed() {
		return currentRed;
	}
}
