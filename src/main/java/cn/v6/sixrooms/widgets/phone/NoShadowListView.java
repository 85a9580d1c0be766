/*
 * A ListView without the fading shadow at its top and bottom edges.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoShadowListView extends ListView {

	public NoShadowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalFadingEdgeEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
}
