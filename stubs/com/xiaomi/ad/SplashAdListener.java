/** Stand-in for the Xiaomi ad SDK's splash listener (the members SplashActivity implements). */
package com.xiaomi.ad;

public interface SplashAdListener {
	void onAdPresent();

	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String message);
}
