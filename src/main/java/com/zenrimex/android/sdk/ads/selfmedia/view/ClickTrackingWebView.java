/*
 * A WebView that records the coordinates of the latest touch-down and touch-up, then passes every
 * touch on to the normal WebView handling, so callers can read where a tap began and ended.
 */
package com.zenrimex.android.sdk.ads.selfmedia.view;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The landing page's WebView; keeps where the last touch went down and up, for the click tracking.
 */
public class ClickTrackingWebView extends WebView {

	/**
	 * Each array holds x at index 0 and y at index 1 in view-local coordinates; both read 0,0
	 * until a touch arrives.
	 */
	private final float[] downPosition = new float[2];
	private final float[] clickPosition = new float[2];

	public ClickTrackingWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPosition[0] = event.getX();
			downPosition[1] = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			clickPosition[0] = event.getX();
			clickPosition[1] = event.getY();
		}
		// Recording never consumes the event, so scrolling and link taps behave as in a plain
		// WebView.
		return super.onTouchEvent(event);
	}

	/**
	 * Returns the live array, so the next touch overwrites what the caller holds.
	 */
	public float[] getClickPosition() {
		return clickPosition;
	}

	public float[] getDownPosition() {
		return downPosition;
	}
}
