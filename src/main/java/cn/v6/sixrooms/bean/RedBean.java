/*
 * Red packet state.
 */
package cn.v6.sixrooms.bean;

public class RedBean {

	private String currentRed;

	public String getCurrentRed() {
		return currentRed;
	}
}
