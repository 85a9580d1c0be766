/*
 * Confirmation callback for the anonymous-gift dialog. The positive button clears GiftDialog's
 * isOpenMode and restyles the toggle with the anonymous text, dot icon and background. The
 * negative button changes nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.drawable.Drawable;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.DialogCallback;

class AnonymChoiceHandler implements DialogCallback {

	final GiftDialog dialog;

	AnonymChoiceHandler(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void onPositive(int which) {
		dialog.isOpenMode = false;
		dialog.anonymToggle.setTextColor(dialog.activity.getResources()
				.getColor(R.color.send_gift_anonymous_text));
		dialog.anonymToggle.setText("匿名");

		Drawable anonymDrawable = dialog.activity.getResources().getDrawable(
				R.drawable.rooms_fourth_gift_anmnym_dot);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first.
		anonymDrawable.setBounds(0, 0, anonymDrawable.getMinimumWidth(),
				anonymDrawable.getMinimumHeight());
		dialog.anonymToggle.setCompoundDrawables(anonymDrawable, null, null,
				null);
		dialog.anonymToggle
				.setBackgroundResource(R.drawable.send_gift_anonymous_bg);
		// This later color call replaces the one set above.
		dialog.anonymToggle.setTextColor(dialog.activity.getResources().getColor(R.color.send_gift_text_bg_v4));
	}

	@Override
	public void onNegative(int which) {
	}
}
