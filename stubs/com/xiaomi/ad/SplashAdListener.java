package com.xiaomi.ad;

/** Stand-in for the Xiaomi ad SDK's splash listener (the members SplashActivity implements). */
public interface SplashAdListener {
	void onAdPresent();

	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String message);
}
