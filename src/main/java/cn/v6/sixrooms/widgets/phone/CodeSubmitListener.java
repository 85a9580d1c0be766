/*
 * Receives the non-empty code text when the dialog's confirm view is clicked.
 */
package cn.v6.sixrooms.widgets.phone;

public interface CodeSubmitListener {
	void submit(String code);
}
