/*
 * Places a newly loaded gift image at a random spot in the container. The image is sized at twice
 * the bitmap, scaled by the screen height relative to 1920.
 */
package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.common.DisplayUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GiftImageListener implements ImageLoadingListener {
	final GiftSendTask animator;
	private final FrameLayout container;
	/** The image being loaded: the loader holds its view weakly, and a view collected meanwhile never shows. */
	private final View image;

	GiftImageListener(GiftSendTask animator, FrameLayout container, View image) {
		this.animator = animator;
		this.container = container;
		this.image = image;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (container == null || loadedImage == null)
			return;
		int width, height;
		FrameLayout.LayoutParams lp;
		int topMargin, leftMargin;

		if (DisplayUtils.getScreenHeight(V6Coop.mContext) == 1920) { // 1920高度的屏幕按两倍尺寸显示
			width = loadedImage.getWidth()*2;
			height = loadedImage.getHeight()*2;
		} else { // 使用等比缩放
			// For example, a screen 1280 high gives a ratio of about 0.667, so a 60x60 bitmap
			// becomes 80x80.
			float ratio = (float) (DisplayUtils.getScreenHeight(V6Coop.mContext) / 1920.0);
			width = (int) (ratio * (loadedImage.getWidth()*2));
			height = (int) (ratio * (loadedImage.getHeight()*2));
		}
		lp = new FrameLayout.LayoutParams(width, height);

		// Each bound is the free space left after the image, with bottomPadding also taken off the
		// height; Math.abs keeps the bound positive when the image is larger than the screen.
		topMargin = animator.random.nextInt(Math.abs(DisplayUtils.getScreenHeight(V6Coop.mContext)
				- height - animator.bottomPadding));
		leftMargin = animator.random.nextInt(Math.abs(DisplayUtils.getScreenWidth(V6Coop.mContext)
				- width));
		// When the image exceeds the screen, the offset is made negative, so the image starts
		// above or to the left of the edge.
		if (DisplayUtils.getScreenHeight(V6Coop.mContext) - height - animator.bottomPadding < 0) {
			topMargin = -topMargin;
		}
		if ((DisplayUtils.getScreenWidth(V6Coop.mContext) - width) < 0) {
			leftMargin = -leftMargin;
		}
		lp.topMargin = topMargin;
		lp.leftMargin = leftMargin;
		// The bottom and right margins are set to the image's far edge.
		lp.bottomMargin = (topMargin + height);
		lp.rightMargin = (leftMargin + width);
		container.addView(view, lp);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
