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

	ExpressionTouchListener(ExpressionGroup expressiongroup) {
		group = expressiongroup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case 0:
			ExpressionActionListener actionlistener;
			if (group.actionListener != null) {
				actionlistener = group.actionListener;
				actionlistener.onSelectedIndex(0);
			}
			break;

		case 1:
			if (group.actionListener != null) {
				actionlistener = group.actionListener;
				actionlistener.onSelectedIndex(1);
			}
			break;
		}
		return false;
	}
}
