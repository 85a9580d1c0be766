/*
 * Handles taps in the gift grid by taking the item at the tapped position from the current page
 * and making it the selected gift shown in the header.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.GiftItemBean;

import java.util.ArrayList;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

	final GiftDialog dialog;

	GiftItemClickListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<GiftItemBean> giftItemBeans = dialog.giftPages
				.get(dialog.pagePosition).getGiftItemBeans();
		// Positions outside the current page's item list are ignored, so an out-of-range tap keeps
		// the previous selection.
		if (position < giftItemBeans.size() && position >= 0) {
			dialog.selectedGift = giftItemBeans.get(position);
			dialog.showSelectedGift();
			dialog.giftAdapter.setSelectedPosition(position);
			dialog.giftAdapter.notifyDataSetChanged();
		}
	}
}
