/*
 * Caches the image and three text views of one exchange row.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExchangeItemHolder {
	public ImageView imageView;
	public TextView wantTextView;
	public TextView payTextView;
	public TextView exchangeTextView;
}
