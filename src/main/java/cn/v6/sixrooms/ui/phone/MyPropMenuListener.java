/*
 * Finishes MyPropActivity once its sliding menu has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

 class MyPropMenuListener implements OnOpenedListener {
	MyPropMenuListener(MyPropActivity activity) {
		this.activity = activity;
	}

	final MyPropActivity activity;

	@Override
	public void onOpened() {
		activity.finish();
	}
}
