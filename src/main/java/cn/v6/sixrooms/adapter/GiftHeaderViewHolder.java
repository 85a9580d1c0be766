/*
 * Holder caching the title text view of a gift header.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

public class GiftHeaderViewHolder {
	public TextView titleText;
}
