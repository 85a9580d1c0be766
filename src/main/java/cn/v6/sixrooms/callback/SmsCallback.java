/*
 * A code the platform could not send by SMS: its message.
 */
package cn.v6.sixrooms.callback;

public interface SmsCallback {
	void onErrorMessage(String content);
}
