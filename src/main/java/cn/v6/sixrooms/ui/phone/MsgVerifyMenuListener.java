/*
 * Finishes MsgVerifyFragmentActivity as soon as its sliding menu has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

 class MsgVerifyMenuListener implements OnOpenedListener {

	MsgVerifyMenuListener(MsgVerifyFragmentActivity activity) {
		this.activity = activity;
	}

	final MsgVerifyFragmentActivity activity;

	@Override
	public void onOpened() {
		activity.finish();
	}
}
