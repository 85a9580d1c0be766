/**
 * Stand-in for the Xiaomi splash ad. No ad network is reached: a request reports, on the main
 * thread, that no ad came.
 */
package com.xiaomi.ad.adView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.SplashAdListener;

public class SplashAd {
	private final SplashAdListener mListener;

	public SplashAd(Context context, ViewGroup container, int defaultDrawableRes, SplashAdListener listener) {
		mListener = listener;
	}

	public void requestAd(final String posId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onAdFailed("no ad for " + posId);
			}
		});
	}
}
