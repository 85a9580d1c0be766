/*
 * Result of following a user.
 */
package cn.v6.sixrooms.callback;

public interface FollowCallback extends ApiErrorCallback {
	void onFollowResult(boolean followed);
}
