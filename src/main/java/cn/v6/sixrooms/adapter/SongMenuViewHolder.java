/*
 * Caches a song row's name, singer and order-button views.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

class SongMenuViewHolder {
	TextView nameText;
	TextView singerText;
	TextView okText;

}
