/*
 * Handles background image loads started by RoomInfoLoadRunnable: for the background image view it
 * blurs the bitmap and hides the loading view; for any other view it sets the bitmap as
 * backgroundLayout's background.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.v6.sixrooms.common.BitmapBlur;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RoomImageLoadingListener implements ImageLoadingListener {
	final RoomInfoLoadRunnable owner;


	RoomImageLoadingListener(RoomInfoLoadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure and cancellation also hide the loading view, so it does not remain after a
		// failed background load.
		if (view == owner.activity.backgroundImageView) {
			owner.activity.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// With no address the loader completes with no bitmap: as a failure, the loading view goes.
		if (loadedImage == null) {
			onLoadingFailed(imageUri, view, null);
			return;
		}
		if (view == owner.activity.backgroundImageView) {
			int imgAmount = loadedImage.getHeight() * loadedImage.getWidth();
			// The blur radius grows with pixel count: 400x300 gives 120000/40000 = 3, while
			// 100x100 gives 0.25, which is raised to the minimum of 1.
			float blurRadius = (float) imgAmount / 40000;
			if (blurRadius <= 1) {
				blurRadius = 1;
			}
			owner.activity.blurredBackground = BitmapBlur.applyBlurToView(loadedImage, owner.activity.backgroundImageView, 5, blurRadius);
			// Clears the image loader's default loading listener once the blurred background is
			// set.
			ImageLoader.getInstance().setDefaultLoadingListener(null);
			owner.activity.loadingView.setVisibility(View.GONE);
		} else {
			owner.activity.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (view == owner.activity.backgroundImageView) {
			owner.activity.loadingView.setVisibility(View.GONE);
		}
	}
}
