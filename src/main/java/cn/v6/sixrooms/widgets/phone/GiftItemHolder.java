/*
 * Holds the view references and page-local index for one gift item. GiftPageView.bindItem stores
 * it as the item view's tag, and clicks and deselection read it back.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 礼物子项的Holder
 * 
 */
class GiftItemHolder {

	public int index;
	public ImageView giftImage;
	public TextView nameText;
	public TextView coinText;
	public LinearLayout background;
	public ImageView selectedTag;
	public ImageView leftTag;

	final GiftPageView pageView;

	GiftItemHolder(GiftPageView pageView) {
		this.pageView = pageView;
	}
}
