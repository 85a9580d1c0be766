/*
 * Outcome of a request: the success content, a non-success flag with its content, or an error
 * code.
 */
package cn.v6.sixrooms.engine;

public interface ResultCallback {
	
	public void onSuccess(String content);
	
	public void onFlagError(String flag, String content);
	
	public void onError(int errorCode);
	
}
