/*
 * Receives an image loaded for an ImageView: its URL, the bitmap and the view it is meant for.
 */
package cn.v6.sixrooms.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {

	public void onImageLoaded(String url, Bitmap bitmap, ImageView imageView);
}
