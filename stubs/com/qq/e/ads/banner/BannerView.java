/**
 * Stand-in for the Tencent GDT banner ad view. No ad network is reached: loadAD() reports
 * that no ad came, and the view hides itself.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	private final String mPosId;

	public BannerView(Activity activity, String appId, String posId) {
		super(activity);
		mPosId = posId;
	}

	public void loadAD() {
		Log.d("BannerView", "no ad for " + mPosId);
		setVisibility(View.GONE);
	}
}
