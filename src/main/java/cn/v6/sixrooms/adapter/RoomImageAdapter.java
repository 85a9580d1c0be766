/*
 * The pictures of a list of rooms: a picture that finished loading is kept in the image loader's
 * disk cache under its URL (fileCache), so the list shows it again without fetching it.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import cn.v6.sixrooms.common.Logger;

class RoomImageAdapter {

	void fileCache(ImageView view, String url, Bitmap bitmap) {
		try {
			ImageLoader.getInstance().getDiskCache().save(url, bitmap);
		} catch (IOException e) {
			Logger.info("RoomImageAdapter", url + ": " + e);
		}
	}
}
