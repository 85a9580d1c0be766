/*
 * Confirm and cancel callbacks that ImprovedDialog runs just before it dismisses.
 */
package cn.v6.sixrooms.common;

interface DialogClickListener {

	public void onConfirm();
	
	public void onCancel();
	
}
