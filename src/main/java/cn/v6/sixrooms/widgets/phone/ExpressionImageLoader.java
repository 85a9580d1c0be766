/*
 * Image-load callback that puts the loaded bitmap straight into the ImageView passed with it. The
 * string argument and the group are not used.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.v6.sixrooms.common.ImageLoadListener;

class ExpressionImageLoader implements ImageLoadListener {
	final ExpressionGroup group;

	ExpressionImageLoader(ExpressionGroup expressiongroup) {
		group = expressiongroup;
	}

	@Override
	public void onImageLoaded(String s, Bitmap bitmap, ImageView imageview) {
		imageview.setImageBitmap(bitmap);
	}
}
