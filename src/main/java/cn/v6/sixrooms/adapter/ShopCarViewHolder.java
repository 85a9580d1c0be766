/*
 * Caches a shop car row's image, logo, name and price views for reuse.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopCarViewHolder {

	ImageView carImage;
	ImageView carLogo;
	TextView carName;
	TextView carPrice;


}
