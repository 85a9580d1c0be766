/*
 * A user's phone binding: state "1" bound to phone, "0" not bound; tag is the platform's own note.
 */
package cn.v6.sixrooms.callback;

public interface BindCallback extends ApiErrorCallback {
	void onBindResult(String state, String phone, String tag);
}
