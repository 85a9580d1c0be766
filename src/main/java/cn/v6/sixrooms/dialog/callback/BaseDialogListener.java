/*
 * What a room dialog reports back: a server refusal with its flag and text, that sign-in is
 * needed, or an error code.
 */
package cn.v6.sixrooms.dialog.callback;

public interface BaseDialogListener {

	void onErrorResult(String flag, String content);

	void onLoginNeeded();

	void onError(int errorCode);
}
