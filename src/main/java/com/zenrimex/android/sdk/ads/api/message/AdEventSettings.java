package com.zenrimex.android.sdk.ads.api.message;

/** AdEvent's settings (field 3) and AdRequest's device (field 2); their fields are read and set nowhere. */
public final class AdEventSettings extends UnreadMessage {

	private static final AdEventSettings defaultInstance = new AdEventSettings();

	public static AdEventSettings getDefaultInstance() {
		return defaultInstance;
	}

	public static AdEventSettingsBuilder newBuilder() {
		return new AdEventSettingsBuilder();
	}

	public static AdEventSettingsBuilder newBuilder(AdEventSettings prototype) {
		return new AdEventSettingsBuilder();
	}

	public static final class AdEventSettingsBuilder extends UnreadBuilder<AdEventSettings> {

		private AdEventSettingsBuilder() {
			super(new AdEventSettings());
		}
	}
}
