/*
 * The preset gift counts of the gift dialog's count popup, by label.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.NumberBean;

import java.util.List;

/**
 * Backs the count popup's list with the NumberBean objects in the order given.
 * NumberItemClickListener reads the picked one back through getItemAtPosition, which calls
 * getItem.
 */
class GiftNumberAdapter extends BaseAdapter {

	final GiftDialog dialog;
	final List<NumberBean> numbers;

	GiftNumberAdapter(GiftDialog giftdialog, List<NumberBean> numbers) {
		dialog = giftdialog;
		this.numbers = numbers;
	}

	@Override
	public int getCount() {
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated only when none is passed in. The layout's root
		// must be a TextView for the cast below to work.
		if (convertView == null) {
			convertView = View.inflate(dialog.activity, R.layout.phone_room_gift_number_item, null);
		}
		((TextView) convertView).setText(numbers.get(position).getLabel());
		return convertView;
	}
}
