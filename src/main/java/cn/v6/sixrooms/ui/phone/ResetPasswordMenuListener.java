/*
 * Finishes ResetPasswordActivity once its sliding menu has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

 class ResetPasswordMenuListener implements OnOpenedListener {
	ResetPasswordMenuListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onOpened() {
		activity.finish();
	}
}
