/*
 * Receives press actions for a key: 0 for down and 1 for up.
 */
package cn.v6.sixrooms.widgets.phone;

public interface ExpressionActionListener {
	/**
	 * Action。0 = Down, 1 = Up
	 */
	public void onSelectedIndex(int i);
}
