/*
 * Builds one price-option row per ItemDetails and colours the row according to vipType. getView
 * inflates a new view on every call, with no recycling. It tints the background and both texts
 * purple for "pvip", golden for "gvip" or green for "gcard", and leaves the layout defaults for
 * any other value, including null. Each row shows the price c in 六币 and converts the period d from
 * days to whole months.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean.Item.ItemDetails;

import java.util.List;

public class ShopItemAdapter extends BaseAdapter {
	List<ItemDetails> details;
	/**
	 * Compared with equals on the string literal side, so a null vipType just keeps the default
	 * look.
	 */
	String vipType;

	public ShopItemAdapter(List<ItemDetails> details, String vipType) {
		this.details = details;
		this.vipType = vipType;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row.
		View view = View.inflate(V6Coop.mContext,R.layout.phone_fragment_shop_item, null);
		TextView price = view.findViewById(R.id.price);
		TextView period = view.findViewById(R.id.period);
		if ("pvip".equals(vipType)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_purple_button_bg);
			price.setTextColor(V6Coop.mContext.getResources().getColor(R.color.shop_purple));
			period.setTextColor(V6Coop.mContext.getResources().getColor(R.color.shop_purple));
		} else if ("gvip".equals(vipType)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_yellow_button_bg);
			price.setTextColor(V6Coop.mContext.getResources().getColor(R.color.shop_golden));
			period.setTextColor(V6Coop.mContext.getResources().getColor(R.color.shop_golden));
		} else if ("gcard".equals(vipType)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_green_button_bg);
			price.setTextColor(V6Coop.mContext.getResources().getColor(R.color.shop_green));
			period.setTextColor(V6Coop.mContext.getResources().getColor(R.color.shop_green));
		}
		ItemDetails itemDetails = details.get(position);
		price.setText(itemDetails.getC() + "六币");
		// Integer division by 30 truncates: a d of "90" shows 3个月, "365" shows 12个月, and anything
		// under 30 shows 0; a non-numeric d throws NumberFormatException.
		int d = Integer.parseInt(itemDetails.getD()) / 30;
		period.setText(d + "个月");
		return view;
	}
}
