/*
 * Rows of the props the user holds: name, days left, and whether it is the car the user shows.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PropBean;

import java.util.ArrayList;
import java.util.List;

public class PropAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Starts as an empty list, so getCount works before setData is first called.
	 */
	private List<PropBean> props = new ArrayList<PropBean>();

	public PropAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<PropBean> props) {
		// Keeps the caller's list itself rather than a copy, and it must not be null, since
		// getCount calls size() on it.
		this.props = props;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return props.size();
	}

	@Override
	public Object getItem(int position) {
		return props.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.phone_my_prop_item, null);
		}
		// State "1" picks the prop_days_car_on string and any other state picks prop_days; either
		// way getNum is passed in as the format argument.
		PropBean prop = props.get(position);
		((TextView) convertView.findViewById(R.id.prop_name)).setText(prop.getName());
		((TextView) convertView.findViewById(R.id.prop_days)).setText(context.getString(
				"1".equals(prop.getState()) ? R.string.prop_days_car_on : R.string.prop_days, prop.getNum()));
		return convertView;
	}
}
