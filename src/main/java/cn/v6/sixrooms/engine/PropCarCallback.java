/*
 * Progress and outcome of switching the signed-in user's car on or off.
 */
package cn.v6.sixrooms.engine;

public interface PropCarCallback {
	public void onCarResult(boolean isOpen);

	public void onCarFailed(String flag, String content);

	public void onCarErrorCode(int errorCode);

	public void onCarToggling(boolean isOpening);
}
