/*
 * When an image finishes loading, passes the ImageView, the url captured at construction and the
 * bitmap to RoomImageAdapter.fileCache, then runs the base class completion handling.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RoomImageLoadListener extends SimpleImageLoadingListener {
	final RoomImageAdapter adapter;
	private final String url;

	RoomImageLoadListener(RoomImageAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onLoadingComplete(final String imageUri, View view,
			final Bitmap loadedImage) {
		// The view is cast to ImageView, so this listener only suits image views.
		adapter.fileCache(((ImageView) view), url, loadedImage);
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
