/*
 * Result of no longer following a user.
 */
package cn.v6.sixrooms.callback;

public interface UnfollowCallback extends ApiErrorCallback {
	void onUnfollowResult(boolean unfollowed);
}
