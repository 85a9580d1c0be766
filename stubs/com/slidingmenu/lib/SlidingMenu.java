/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, not served): a frame around a screen's
 * content whose menu, behind it, is where the app's screens go back to. A swipe to the right across
 * a third of the content, or showMenu(), opens the menu and tells the OnOpenedListener, which
 * closes the screen.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public interface OnOpenedListener {
		void onOpened();
	}

	private OnOpenedListener openedListener;
	private final int touchSlop;
	private float downX;
	private float downY;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void showMenu() {
		if (openedListener != null) {
			openedListener.onOpened();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		float dx = event.getX() - downX;
		return event.getAction() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > 2 * Math.abs(event.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getX() - downX > getWidth() / 3) {
			showMenu();
		}
		return true;
	}
}
