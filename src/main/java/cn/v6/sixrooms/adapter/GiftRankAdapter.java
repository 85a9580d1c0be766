/*
 * Rows of the room's gift ranking: place, name and number of gifts.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

/**
 * A row's place comes from its position, not from the bean, so the list must already be in ranking
 * order.
 */
public class GiftRankAdapter extends BaseAdapter {
	private final BaseRoomActivity activity;
	private final List<GiftListItemBean> items;

	public GiftRankAdapter(BaseRoomActivity activity, List<GiftListItemBean> items) {
		this.activity = activity;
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
		if (convertView == null) {
			// A row is inflated only when no recycled view is given; all three texts are rewritten
			// on each bind, so no stale value is left.
			convertView = View.inflate(activity, R.layout.pop_rank_fans_item, null);
		}
		// The place is position + 1, e.g. the first item shows "1", and the count is shown as
		// getNum returns it.
		GiftListItemBean item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getAlias());
		((TextView) convertView.findViewById(R.id.tv_coin6)).setText(item.getNum());
		return convertView;
	}
}
