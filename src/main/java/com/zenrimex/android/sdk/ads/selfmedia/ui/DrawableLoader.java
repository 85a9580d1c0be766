package com.zenrimex.android.sdk.ads.selfmedia.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The dialogs' image loading: a stretched background and a button with its pressed state (NAME_pressed).
 */
public final class DrawableLoader extends com.zenrimex.android.sdk.ads.selfmedia.view.DrawableLoader {

	/** The raw image carries no compiled nine-patch chunk, so it is stretched whole. */
	public static Drawable loadNinePatchDrawable(String name, Context context) {
		return load(name, context);
	}

	public static Drawable loadButtonDrawable(String name, Context context) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, load(name + "_pressed", context));
		drawable.addState(new int[0], load(name, context));
		return drawable;
	}
}
