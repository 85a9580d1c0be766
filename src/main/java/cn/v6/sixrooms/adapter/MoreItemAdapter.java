/*
 * The room's "more" grid: one cell per MoreItemBean, its icon above its name.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.v6.sixrooms.bean.MoreItemBean;

/**
 * Cells are built in code as plain TextViews, without a layout file.
 */
public class MoreItemAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<MoreItemBean> items;

	public MoreItemAdapter(Context context, ArrayList<MoreItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only if it is a TextView; otherwise a new cell is made, and
		// gravity, colour, text and icon are all set again each time.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		MoreItemBean item = items.get(position);
		cell.setGravity(Gravity.CENTER);
		cell.setTextColor(0xFF424242);
		cell.setText(item.getName());
		// The icon goes above the text at its own size; a null drawable leaves only the text.
		cell.setCompoundDrawablesWithIntrinsicBounds(null, item.getDrawable(), null, null);
		return cell;
	}
}
