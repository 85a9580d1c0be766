/*
 * Told when a chat list starts and stops scrolling and which rows it shows (last, then first).
 */
package cn.v6.sixrooms.widgets.phone;

public interface OnScrollPositionListener {
	void onScrollStart();
	void onScrollEnd();
	void onScrollPosition(int lastPosition, int firstPosition);
}
