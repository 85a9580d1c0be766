package com.zenrimex.android.sdk.ads.selfmedia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the ad SDK's images by name from its jar (zplayad/NAME.png); their names aren't resource names.
 */
public class DrawableLoader {

	protected DrawableLoader() {
	}

	public static Drawable load(String name, Context context) {
		InputStream in = DrawableLoader.class.getResourceAsStream("/zplayad/" + name + ".png");
		if (in == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return new BitmapDrawable(context.getResources(), bitmap);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
