/*
 * Outcome of a shop purchase: success with the buy state, a flag other than success with its
 * message (105: too few coins), or an error code.
 */
package cn.v6.sixrooms.engine;

public interface ShopCallback {
	public void onSuccess(String buyState);

	public void onContent(String flag, String msg);

	public void onError(int errCode);
}
