/*
 * Holder caching one popularity-rank row's icon, text and divider views.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PopRankFansViewHolder {
	ImageView rankIcon;
	TextView rankText;
	TextView nameText;
	TextView coinText;
	View divider;
}
