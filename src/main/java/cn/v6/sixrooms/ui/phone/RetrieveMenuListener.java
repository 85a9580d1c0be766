/*
 * Finishes RetrieveNameOrPasswordActivity once its sliding menu has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

 class RetrieveMenuListener implements OnOpenedListener {

	RetrieveMenuListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onOpened() {
		activity.finish();
	}
}
