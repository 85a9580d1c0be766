/*
 * Finishes PersonalActivity once its sliding menu has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

 class PersonalMenuListener implements OnOpenedListener {

	PersonalMenuListener(PersonalActivity activity) {
		this.activity = activity;
	}

	final PersonalActivity activity;

	@Override
	public void onOpened() {
		activity.finish();
	}
}
