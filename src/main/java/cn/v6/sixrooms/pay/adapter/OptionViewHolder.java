/*
 * Caches a row's content TextView so recycled rows skip findViewById.
 */
package cn.v6.sixrooms.pay.adapter;

import android.widget.TextView;

class OptionViewHolder {
	TextView text;
}
