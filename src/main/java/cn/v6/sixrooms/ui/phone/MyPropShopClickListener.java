/*
 * Opens ShopActivity from MyPropActivity for a result, using request code 0, when the bound view
 * is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

 class MyPropShopClickListener implements View.OnClickListener {
	MyPropShopClickListener(MyPropActivity activity) {
		this.activity = activity;
	}

	final MyPropActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
