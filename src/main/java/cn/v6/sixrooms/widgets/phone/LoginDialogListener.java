/*
 * Callback interface with one method, signalling that login is required.
 */
package cn.v6.sixrooms.widgets.phone;

public interface LoginDialogListener {
	void onLoginRequired();
}
