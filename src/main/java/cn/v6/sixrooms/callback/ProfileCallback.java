/*
 * A user's visibility in rooms: "1" hidden, "0" or "2" shown.
 */
package cn.v6.sixrooms.callback;

public interface ProfileCallback extends ApiErrorCallback {
	void onStateLoaded(String state);
}
