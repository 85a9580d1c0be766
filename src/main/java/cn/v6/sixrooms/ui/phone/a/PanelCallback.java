/*
 * Told by the chat input dialog when it shows, when it switches between the soft keyboard and the
 * expression keyboard, and when it hides.
 */
package cn.v6.sixrooms.ui.phone.a;

public interface PanelCallback {

	public void onShow();

	public void onModeChanged(InputMode newMode);

	public void onHide();
}
