/*
 * How the guard page ends: opened, refused by the server (flag and message), or failed with a code.
 */
package cn.v6.sixrooms.widgets.phone;

public interface GuardPageCallback {
	void onComplete();
	void onErrorResult(String flag, String message);
	void onErrorCode(int code);
}
