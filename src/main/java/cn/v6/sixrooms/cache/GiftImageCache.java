/*
 * Bitmaps of the gift effects, kept per handle: each effect (and the red packets) takes a handle,
 * gets its resource pictures decoded once and its downloaded pictures put in as they arrive, and
 * lets them all go when it releases the handle.
 */
package cn.v6.sixrooms.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import cn.v6.sixrooms.animation.ImageLoadListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GiftImageCache {

	private static final SparseArray<Map<Object, Bitmap>> slots = new SparseArray<Map<Object, Bitmap>>();
	private static final Set<String> loading = new HashSet<String>();
	private static int lastHandle = 0;

	public static synchronized int allocate() {
		slots.put(++lastHandle, new HashMap<Object, Bitmap>());
		return lastHandle;
	}

	public static int acquire() {
		return allocate();
	}

	public static synchronized void release(int handle) {
		slots.remove(handle);
	}

	public static synchronized void put(int handle, String url, Bitmap bitmap) {
		loading.remove(handle + " " + url);
		if (slots.get(handle) != null) {
			slots.get(handle).put(url, bitmap);
		}
	}

	private static synchronized Bitmap cached(int handle, Object key) {
		return slots.get(handle) == null ? null : slots.get(handle).get(key);
	}

	/**
	 * The picture of a drawable resource, drawn once per handle (a handle of none is not kept).
	 */
	public static Bitmap getBitmap(Context context, int handle, int resId) {
		Bitmap bitmap = cached(handle, resId);
		if (bitmap == null) {
			Drawable drawable = context.getResources().getDrawable(resId);
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
						Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				drawable.draw(new Canvas(bitmap));
			}
			synchronized (GiftImageCache.class) {
				if (slots.get(handle) != null) {
					slots.get(handle).put(resId, bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * The downloaded picture at url, or null while it loads: the first call starts the download,
	 * whose bitmap goes to the listener, which hands it back through put.
	 */
	public static Bitmap loadBitmap(Context context, final ImageLoadListener listener, final int handle, final String url) {
		Bitmap bitmap = cached(handle, url);
		synchronized (GiftImageCache.class) {
			if (bitmap != null || !loading.add(handle + " " + url)) {
				return bitmap;
			}
		}
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.onImageLoaded(handle, url, loadedImage);
			}
		});
		return null;
	}
}
