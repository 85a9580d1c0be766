/*
 * Result of saving the signed-in user's nickname: the platform's message.
 */
package cn.v6.sixrooms.callback;

public interface AliasCallback extends ApiErrorCallback {
	void onAliasSaved(String content);
}
