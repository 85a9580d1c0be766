/*
 * Reports touch down and up (MotionEvent.ACTION_DOWN and ACTION_UP, 0 and 1) to the group's
 * actionListener, skipping the call when no listener is set. It returns false so the view still
 * handles the touch in its usual way.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.MotionEvent;
import android.view.View;

class ExpressionTouchListener implements View.OnTouchListener {
	final ExpressionGroup group;

	ExpressionTouchListener(ExpressionGroup group) {
		this.group = group;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (group.actionListener != null) {
				group.actionListener.onSelectedIndex(0);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (group.actionListener != null) {
				group.actionListener.onSelectedIndex(1);
			}
			break;
		}
		return false;
	}
}
