/*
 * A preset count chosen in the gift dialog's count popup becomes the count to send.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.NumberBean;

class NumberItemClickListener implements AdapterView.OnItemClickListener {

	final GiftDialog dialog;

	NumberItemClickListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.countEdit.setText(String.valueOf(((NumberBean) parent.getItemAtPosition(position)).getCount()));
		dialog.numberPopup.dismiss();
	}
}
