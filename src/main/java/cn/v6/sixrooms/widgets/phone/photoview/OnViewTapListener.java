/*
 * Told of a tap on a PhotoView, with where it fell in the view.
 */
package cn.v6.sixrooms.widgets.phone.photoview;

import android.view.View;

public interface OnViewTapListener {
	void onViewTap(View view, float x, float y);
}
