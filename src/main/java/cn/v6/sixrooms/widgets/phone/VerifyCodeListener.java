/*
 * Told by PhoneVerifyView when its code row shows or hides, and when its countdown ends.
 */
package cn.v6.sixrooms.widgets.phone;

public interface VerifyCodeListener {
	void onVisibilityChanged(boolean visible);

	void onFinish();
}
