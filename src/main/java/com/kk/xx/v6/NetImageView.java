/*
 * Shows a network image by handing the URL to the shared Universal Image Loader, which fetches it
 * and caches it.
 */
package com.kk.xx.v6;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** An image view that shows the picture at a URL. */
public class NetImageView extends ImageView {
	/**
	 * One set of options shared by all instances: each image is cached both in memory and on disk.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		// Sets up the loader on first use with the default configuration, built from the
		// application context so no activity is held.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
		}
		loader.displayImage(url, this, OPTIONS);
	}
}
