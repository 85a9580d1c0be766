/*
 * Callbacks for InputDialog; the two boolean methods tell the dialog whether to dismiss after OK.
 */
package cn.v6.sixrooms.common;

public interface InputDialogListener {

	public boolean onConfirm(String input);
	
	public boolean onEmptyInput();
	
	public void onCancel();
	
	public void onDismiss();
	
	public void onShow();
	
}
