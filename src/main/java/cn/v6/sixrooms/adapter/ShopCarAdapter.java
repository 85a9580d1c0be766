/*
 * Supplies list rows for shop car items, each showing a car image, a logo, a name and a yearly
 * price. getView inflates one of two layouts, caches the four child views in a ShopCarViewHolder
 * stored as the view's tag, and fills them from the Item at that position. The viewType field
 * picks between large and normal images. An item whose car is null is removed from the shared list
 * inside getView, which calls notifyDataSetChanged and returns a hidden placeholder view, so this
 * adapter changes the list the caller passed in.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemCarBean.Item;
import cn.v6.sixrooms.ui.phone.ShopActivity;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {
	/**
	 * Backing list shared with the caller; getView removes entries from it.
	 */
	private List<Item> cars;
	private Context context;

	public ShopCarAdapter(List<Item> cars, Context context) {
		super();
		this.cars = cars;
		this.context = context;
	}

	// 2 uses the private layout with the large car images; other values use the shop layout
	private int viewType = 4;

	public ShopCarAdapter(List<Item> cars, ShopActivity shopActivity,
			int viewType) {
		// Runs the two-argument constructor first, so the activity becomes the context used for
		// placeholder views, then replaces the default viewType of 4.
		this(cars, shopActivity);
		this.viewType = viewType;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCarViewHolder viewHolder = null;
		Item item = cars.get(position);
		// The RelativeLayout check rejects recycled views that are the plain placeholder View made
		// for null-car items, since those carry no holder tag.
		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			viewHolder = new ShopCarViewHolder();
			// viewType 2 picks the private layout; every other value, including the default 4,
			// inflates the same shop layout.
			if (viewType == 2)
				convertView = View.inflate(V6Coop.mContext,
						R.layout.phone_fragment_shop_item_car_private, null);
			else if (viewType == 4)
				convertView = View.inflate(V6Coop.mContext,
						R.layout.phone_fragment_shop_item_car, null);
			else
				convertView = View.inflate(V6Coop.mContext,
						R.layout.phone_fragment_shop_item_car, null);
			viewHolder.carImage = convertView
					.findViewById(R.id.carImage);
			viewHolder.carLogo = convertView
					.findViewById(R.id.carLogo);
			viewHolder.carName = convertView
					.findViewById(R.id.carName);
			viewHolder.carPrice = convertView
					.findViewById(R.id.carPrice);
		} else {
			viewHolder = (ShopCarViewHolder) convertView.getTag();
		}
		if (item.getCar() != null) {
			if (viewType == 2) {
				viewHolder.carImage.setImageResource(item.getCar()
						.getCarLarge());
				viewHolder.carLogo.setImageResource(item.getCar()
						.getCarLogoLarge());
			} else if (viewType == 4) {
				viewHolder.carImage.setImageResource(item.getCar().getCar());
				viewHolder.carLogo.setImageResource(item.getCar().getCarLogo());
			} else {
				viewHolder.carImage.setImageResource(item.getCar().getCar());
				viewHolder.carLogo.setImageResource(item.getCar().getCarLogo());
			}
			viewHolder.carName.setText(item.getCar().getCarName());
			// The yearly price is the c value of the first entry in the item's list, followed by
			// the 六币/年 unit.
			viewHolder.carPrice.setText(item.getList().get(0).getC() + "六币/年");
			// The tag is set here rather than at inflation, so a newly inflated view gets its
			// holder only when its car is present.
			convertView.setTag(viewHolder);
		} else {
			// Removing the item during getView shrinks the list, and notifyDataSetChanged makes
			// the list re-read the count, so the next layout pass skips this item; the GONE
			// placeholder fills the current slot.
			cars.remove(item);
			notifyDataSetChanged();
			View emptyView = new View(context);
			convertView = emptyView;
			emptyView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
