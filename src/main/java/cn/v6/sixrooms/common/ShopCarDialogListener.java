/*
 * Confirm and cancel callbacks for ShopCarDialog; both run just before it dismisses.
 */
package cn.v6.sixrooms.common;

interface ShopCarDialogListener {

	public void onConfirm();
	
	public void onCancel();
	
}
