/*
 * Callbacks for a bind result: success with message, mission and total, a content state, or an
 * error code.
 */
package cn.v6.sixrooms.engine;

public interface BindCallback {
	void onSuccess(String msg, String mission, String total);

	void onContent(String state, String hintMsg);

	void onError(int erroCode);

}
