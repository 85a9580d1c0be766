/*
 * Feeds a list of guard offers, each a price and a number of days, into a list view. Every row is
 * drawn in gold or silver style, chosen by the rank type passed in with the data. Rows reuse
 * inflated views through a holder kept in the view tag. setData swaps the list and the style
 * together and then asks the view to redraw.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardPropDetailBean;

import java.util.List;

public class GuardPropAdapter extends BaseAdapter {
	private List<GuardPropDetailBean> data;
	final RoomHost host;
	/**
	 * 0 selects the gold style; any other value selects silver.
	 */
	private int rankType = 0;

	public GuardPropAdapter(RoomHost host, List data) {
		this.host = host;
		this.data = data;
	}

	/**
	 * Setting the list and the style in one call keeps every row in a single style after the
	 * refresh.
	 */
	public void setData(List<GuardPropDetailBean> data, int rankType) {
		this.data = data;
		this.rankType = rankType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuardPropViewHolder viewHolder;
		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// looked up.
		if (convertView == null) {
			convertView = View.inflate(host.context, R.layout.phone_room_open_guard_page_item, null);
			viewHolder = new GuardPropViewHolder(host);
			viewHolder.priceView = convertView.findViewById(R.id.tv_price);
			viewHolder.daysView = convertView.findViewById(R.id.tv_days);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GuardPropViewHolder) convertView.getTag();
		}
		// The colours are set again on every bind because a recycled row may have been drawn in
		// the other style.
		if (rankType == 0) {
			convertView.setBackgroundResource(R.drawable.rooms_third_room_guard_gold_item_bg);
			viewHolder.priceView.setTextColor(host.getResources().getColor(R.color.guard_gold_title_color));
			viewHolder.daysView.setTextColor(host.getResources().getColor(R.color.guard_gold_title_color));
		}else{
			convertView.setBackgroundResource(R.drawable.rooms_third_room_guard_silver_item_bg);
			viewHolder.priceView.setTextColor(host.getResources().getColor(R.color.guard_silver_title_color));
			viewHolder.daysView.setTextColor(host.getResources().getColor(R.color.guard_silver_title_color));
			
		}
		// The price gets a currency suffix and the days get a day suffix. Both values come from
		// the same list element.
		viewHolder.priceView.setText(data.get(position).getPrice()+"六币");
		viewHolder.daysView.setText(data.get(position).getDays()+"天");
		return convertView;
	}

}
