/*
 * A tab of the gift dialog shows its page, its first gift selected.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

class GiftPageClickListener implements AdapterView.OnItemClickListener {

	final GiftDialog dialog;

	GiftPageClickListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.selectGift(view, position, 0);
	}
}
