/*
 * Something changed that the caller should load again.
 */
package cn.v6.sixrooms.widgets.phone;

public interface OnRefreshCallback {
	void onRefresh();
}
