/*
 * Opens MyPropActivity's sliding menu when the bound view is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class MyPropMenuClickListener implements View.OnClickListener {
	MyPropMenuClickListener(MyPropActivity activity) {
		this.activity = activity;
	}

	final MyPropActivity activity;

	@Override
	public void onClick(View v) {
		activity.getSlidingMenu().showMenu();
	}
}
