/*
 * State-list drawables built from resource ids: pressed, selected, else normal (an id of -1 is
 * left out).
 */
package cn.v6.sixrooms.common.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import cn.v6.sdk.sixrooms.coop.V6Coop;

public class SelectorUtils {

	public static Drawable createSelector(int normal, int pressed, int selected) {
		Resources res = V6Coop.mContext.getResources();
		StateListDrawable drawable = new StateListDrawable();
		if (pressed != -1) {
			drawable.addState(new int[] {android.R.attr.state_pressed}, res.getDrawable(pressed));
		}
		if (selected != -1) {
			drawable.addState(new int[] {android.R.attr.state_selected}, res.getDrawable(selected));
		}
		drawable.addState(new int[] {}, res.getDrawable(normal));
		return drawable;
	}
}
