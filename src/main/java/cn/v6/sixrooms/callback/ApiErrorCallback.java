/*
 * The error half of the account requests' callbacks: an error code of the request itself (1006 no
 * reply, 1007 unreadable reply), or the platform's flag and message.
 */
package cn.v6.sixrooms.callback;

public interface ApiErrorCallback {
	void onCodeError(int code);

	void onFailed(String flag, String content);
}
