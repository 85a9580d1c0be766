/*
 * Click listener that forwards every click to ShopActivity.showMyProps, whichever view was
 * clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

class ShopClickListener implements View.OnClickListener {
	final ShopActivity activity;


	ShopClickListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMyProps();
	}
}
