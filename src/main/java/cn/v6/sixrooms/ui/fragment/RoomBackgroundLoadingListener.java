/*
 * Shows the room's background picture behind the video once it has loaded.
 */
package cn.v6.sixrooms.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.v6.sixrooms.R;

class RoomBackgroundLoadingListener extends SimpleImageLoadingListener {
	final CommonRoomFragment fragment;

	RoomBackgroundLoadingListener(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The fragment's view may be gone by the time loading ends, and a failed load gives no
		// bitmap; in either case nothing is set.
		if (fragment.getView() != null && loadedImage != null) {
			// The bitmap is wrapped with the fragment's resources, so the drawable takes on their
			// screen density.
			fragment.getView().findViewById(R.id.fl_video).setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), loadedImage));
		}
	}
}
