/*
 * Shows ranking labels in a drop-down list and highlights one of them. getView inflates rows at
 * the fixed height given to the constructor and styles each row by comparing its position with
 * mSelectedPosition. The selected row gets a tab drawable and white text, and the other rows get a
 * half-transparent background and a colour selector loaded from XML. The caller changes the data
 * or the selection through setItems and setSelectedPosition and then refreshes the list.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.R;

import java.util.List;

public class RankingDropDownAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<String> items;
	private Context context;
	private int itemHeight;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int mSelectedPosition = 0;
	public RankingDropDownAdapter(Context context, List<String> items, int height) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.itemHeight = height;
	}

	/**
	 * Only swaps the list reference; the list is not redrawn until notifyDataSetChanged is called.
	 */
	public void setItems(List<String> items) {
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

	/**
	 * Like setItems, this does not redraw; the new highlight shows on the next bind.
	 */
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DropDownHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_ranking_adapter_drop_down, null);
			holder = new DropDownHolder();
			holder.textView = convertView.findViewById(R.id.item_drop_down_tv);
			// The row height is set once, at inflation, so every row keeps the height passed to
			// the constructor.
			AbsListView.LayoutParams textViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(textViewParams);
			convertView.setTag(holder);
		} else {
			holder = (DropDownHolder) convertView.getTag();
		}
		if(position == mSelectedPosition) {
			convertView.setBackgroundResource(R.drawable.rooms_third_tab);
			holder.textView.setTextColor(Color.WHITE);
		}else {
			convertView.setBackgroundResource(R.color.write_transparent_half);
			// The selector is parsed from XML on each bind. If parsing throws, the exception is
			// swallowed and the text keeps its current colour, which on a recycled row that was
			// once selected is white.
			ColorStateList colorStates = null;
			try {
				XmlResourceParser xmlParser = context.getResources().getXml(R.color.phone_ranking_adapter_item__color_selector);
				colorStates = ColorStateList.createFromXml(context.getResources(), xmlParser);
			} catch (Exception e) {
			}
			if (colorStates != null) {
				holder.textView.setTextColor(colorStates);
			}
		}
		holder.textView.setText(items.get(position));
		return convertView;
	}


}
