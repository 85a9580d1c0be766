/*
 * Caches a username row's two name views and its two divider views.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.TextView;

class UsernameViewHolder {
	TextView leftText;
	TextView rightText;
	View lineView;
	View bottomLineView;
}
