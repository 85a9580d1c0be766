package com.kk.xx.player;

import android.app.Activity;
import android.widget.ViewFlipper;

import com.qq.e.ads.banner.BannerView;

public class AdUtils {
	public static final String XIAOMI_OPEN_ID = "YOUR_XIAOMI_OPEN_ID";
	public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
	public static final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";

	/** Puts a banner ad into the ad flipper of a screen. */
	public static void showBanner(Activity activity, ViewFlipper flipper) {
		BannerView banner = new BannerView(activity, GDT_APP_ID, GDT_BANNER_ID);
		flipper.addView(banner);
		banner.loadAD();
	}
}
