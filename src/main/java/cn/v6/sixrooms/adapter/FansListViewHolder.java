/*
 * Holder caching one fans-list row's icons and text views for reuse.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FansListViewHolder {
	ImageView levelIcon;
	ImageView picIcon;
	ImageView coinRankIcon;
	TextView nameText;
	TextView contributionText;
	TextView levelText;
}
