/*
 * Holder caching one gift cell's picture, text, background, divider and selection views.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GiftItemViewHolder {
	ImageView picIcon;
	TextView priceText;
	TextView nameText;
	RelativeLayout bgLayout;
	View rightLine;
	View bottomLine;
	ImageView selectedIcon;
}
