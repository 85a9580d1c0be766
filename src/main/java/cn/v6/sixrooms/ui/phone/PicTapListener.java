/*
 * Closes the picture popup when a page inside it is tapped. A tap while no popup exists or is
 * showing does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.photoview.OnViewTapListener;

 class PicTapListener implements OnViewTapListener {
	final PicPagerAdapter owner;

	PicTapListener(PicPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (owner.activity.popupWindow != null && owner.activity.popupWindow.isShowing()) {
			owner.activity.popupWindow.dismiss();
		}
	}
}
