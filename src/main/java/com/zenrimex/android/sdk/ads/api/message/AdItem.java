package com.zenrimex.android.sdk.ads.api.message;

/** An item of AdResponseInfo (field 5, repeated); its fields are read and set nowhere. */
public final class AdItem extends UnreadMessage {

	public static AdItemBuilder newBuilder() {
		return new AdItemBuilder();
	}

	public static final class AdItemBuilder extends UnreadBuilder<AdItem> {

		private AdItemBuilder() {
			super(new AdItem());
		}
	}
}
