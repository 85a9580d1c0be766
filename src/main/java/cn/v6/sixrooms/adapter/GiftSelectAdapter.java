/*
 * The gift dialog's tabs: one row per gift page (its tag's name, the bag's "背包"), the selected
 * one marked.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

import java.util.ArrayList;

/**
 * The selected tab is kept only in this adapter; after setSelectedPosition, callers need
 * notifyDataSetChanged for the marks to move.
 */
public class GiftSelectAdapter extends BaseAdapter {

	private final BaseRoomActivity activity;
	private final ArrayList<WrapGiftItem> pages;
	private int selectedPosition = 0;

	public GiftSelectAdapter(BaseRoomActivity activity, ArrayList<WrapGiftItem> pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the index, without checking its range or redrawing; an index outside 0 to
	 * count-1 leaves no tab marked.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.phone_room_gift_select_item, null);
		}
		WrapGiftItem page = pages.get(position);
		TextView text = (TextView) convertView;
		// A page tagged "11" shows the gift_bag string instead of its tag name.
		text.setText("11".equals(page.getTag()) ? activity.getString(R.string.gift_bag) : page.getTagName());
		// The selected tab gets white text on gift_tab_selected and the others get grey on
		// transparent; both are set on every bind because row views are recycled.
		text.setTextColor(position == selectedPosition ? 0xFFFFFFFF : 0xFFBDBDBD);
		text.setBackgroundResource(position == selectedPosition ? R.color.gift_tab_selected : android.R.color.transparent);
		return convertView;
	}
}
