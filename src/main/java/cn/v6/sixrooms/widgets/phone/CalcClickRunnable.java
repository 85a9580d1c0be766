/*
 * Opens the gift dialog's count popup above the count button.
 */
package cn.v6.sixrooms.widgets.phone;

class CalcClickRunnable implements Runnable {

	final GiftDialog dialog;

	CalcClickRunnable(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void run() {
		dialog.numberPopup.showAsDropDown(dialog.calcLayout, 0,
				-(dialog.calcLayout.getHeight() + dialog.numberPopup.getHeight()));
	}
}
