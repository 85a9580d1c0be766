/*
 * Declares a single no-argument callback method, onComplete.
 */
package cn.v6.sixrooms.widgets.phone;

public interface SimpleCallback {
	void onComplete();
}
