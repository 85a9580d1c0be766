/*
 * Opens a full-screen picture popup when a grid item is tapped. It uses the popupWindow, viewPager
 * and index label that MBlogPicActivity shares with the pager listeners.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.v6.sixrooms.R;

 class PicItemClickListener implements AdapterView.OnItemClickListener {
	PicItemClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	final MBlogPicActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// initPopupView runs on every tap, but the PopupWindow below is built only once and reused
		// on later taps.
		activity.initPopupView();
		if (activity.popupWindow == null) {
			activity.popupWindow = new PopupWindow(activity.popupView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			activity.popupWindow.setAnimationStyle(R.style.picsPopupAnima);
		}
		// Points the pager at the tapped item and shows a 1-based index against picCount, so
		// position 2 of 20 gives "3/20".
		activity.viewPager.setCurrentItem(position);
		activity.currentPic = activity.picList.get(position);
		activity.indexText.setText((position + 1) + "/" + activity.picCount);
		activity.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
