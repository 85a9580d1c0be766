/*
 * Holds the two text views of one guard offer row so the row can be reused.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.TextView;

class GuardPropViewHolder {
    final RoomHost host;
	TextView priceView;
	TextView daysView;
	GuardPropViewHolder(RoomHost roomHost) {
		this.host = roomHost;
	}

}
