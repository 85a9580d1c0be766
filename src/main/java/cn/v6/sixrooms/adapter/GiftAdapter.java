/*
 * Supplies gift cells and one section header to a sticky-header grid from a WrapGiftItem.
 * setWrapGiftItem swaps in both the wrapper and its gift list. getView then draws each
 * GiftItemBean with price or count text, an image, and selection styling driven by
 * selectedPosition. getHeaderView and getHeaderId read the wrapper's tag name and tag. Until
 * setWrapGiftItem is called the adapter starts with an empty list and wrapper, so getCount returns
 * 0.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.common.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表adapter
 * 
 */
public class GiftAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	/**TAG*/
	protected static final String TAG = GiftAdapter.class.getSimpleName();
	/**
	 * Starts empty so getCount is 0 before any wrapper is set.
	 */
	private List<GiftItemBean> giftItems = new ArrayList<GiftItemBean>();
	private WrapGiftItem wrapGiftItem = new WrapGiftItem();
	/**
	 * -1 matches no position, so no cell is drawn as selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private Context context;

	/**
	 * The list is taken from the new wrapper, so cells and header always come from the same
	 * WrapGiftItem.
	 */
	public void setWrapGiftItem(WrapGiftItem wrapGiftItem) {
		this.wrapGiftItem = wrapGiftItem;
		this.giftItems = wrapGiftItem.getGiftItemBeans();
	}

	public GiftAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return giftItems.size();
	}

	@Override
	public Object getItem(int position) {
		return giftItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemBean giftItem = giftItems.get(position);
		GiftItemViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (GiftItemViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.phone_room_gift_tag_item, null);
			viewHolder = new GiftItemViewHolder();
			viewHolder.picIcon = convertView.findViewById(R.id.iv_gift_pic);
			viewHolder.priceText = convertView.findViewById(R.id.tv_gift_price);
			viewHolder.nameText = convertView.findViewById(R.id.tv_gift_name);
			viewHolder.bgLayout = convertView.findViewById(R.id.rl_item_bg);
			viewHolder.rightLine = convertView.findViewById(R.id.right_line);
			viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
			viewHolder.selectedIcon = convertView.findViewById(R.id.gift_selected_iv);
			convertView.setTag(viewHolder);
		}

		String price = giftItem.getPrice();
		// When the wrapper's tag equals "11" the cell shows the item count with "个", otherwise the
		// price with "币".
		if ("11".equals(wrapGiftItem.getTag())) {
			viewHolder.priceText.setText(giftItem.getNum() + "个");
		} else {
			viewHolder.priceText.setText(price + "币");
		}
		viewHolder.nameText.setText(giftItem.getName());

		String largeName = giftItem.getLargeName();
		// Without a large image name the picture is made INVISIBLE rather than GONE, keeping its
		// space in the cell.
		if (!TextUtils.isEmpty(largeName)) {
			ImageLoaderUtils.displayGiftImage(viewHolder.picIcon, largeName);
			viewHolder.picIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.picIcon.setVisibility(View.INVISIBLE);
		}

		// Every style is reset in both branches because recycled cells keep the styling of the
		// position they last showed.
		if (position == selectedPosition) {
			viewHolder.bgLayout.setBackgroundResource(R.drawable.room_gift_selected_bg);
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			viewHolder.rightLine.setVisibility(View.GONE);
			viewHolder.bottomLine.setVisibility(View.GONE);
		} else {
			viewHolder.bgLayout.setBackgroundResource(R.drawable.room_gift_default_bg);
			viewHolder.selectedIcon.setVisibility(View.GONE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
			// Every third cell drops its right divider; for example positions 2, 5 and 8 give
			// (position + 1) % 3 == 0.
			if ((position + 1) % 3 == 0) {
				viewHolder.rightLine.setVisibility(View.GONE);
			} else {
				viewHolder.rightLine.setVisibility(View.VISIBLE);
			}
		}
		// A cell with neither an image name nor a price is hidden but still counted by getCount.
		if (TextUtils.isEmpty(largeName) && price == null) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 选中某个位置条目
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Only stores the index; cells pick it up the next time getView runs for them.
		selectedPosition = position;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GiftHeaderViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (GiftHeaderViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.phone_room_gift_list_header, null);
			viewHolder = new GiftHeaderViewHolder();
			viewHolder.titleText = convertView.findViewById(R.id.tv_gift_tag);
			convertView.setTag(viewHolder);
		}
		// An empty tag name hides the title text instead of showing a blank header.
		String title = wrapGiftItem.getTagName();
		if (TextUtils.isEmpty(title)) {
			viewHolder.titleText.setVisibility(View.GONE);
		} else {
			viewHolder.titleText.setText(title);
			viewHolder.titleText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Every position returns the same id from the wrapper's tag, so all cells fall under one
		// header; an empty tag gives 0 and "12" gives 12.
		long headerId = 0;
		String stringHeaderId = wrapGiftItem.getTag();
		if (!TextUtils.isEmpty(stringHeaderId)) {
			headerId = Integer.parseInt(stringHeaderId);
		}

		return headerId;
	}
}
