package com.zenrimex.android.sdk.ads.selfmedia.config;

/**
 * Switches of the ad SDK. Nothing in the SDK turns them on, so both keep the plain behaviour.
 */
public final class FeatureFlags {

	private FeatureFlags() {
	}

	/** On: a download ad's landing-page click opens the system browser. */
	public static boolean isDownloadInSystemBrowser() {
		return false;
	}

	/** On: an APK link in the in-app browser opens the system browser. */
	public static boolean isSystemBrowserEnabled() {
		return false;
	}
}
