/*
 * Receives which dialog button was pressed, with the position the dialog was created with.
 */
package cn.v6.sixrooms.common;

public interface DialogCallback {
	public void onPositive(int position);
	public void onNegative(int position);
}
