/*
 * An empty protobuf sub-message; its bytes are skipped when parsing and its serialized size is
 * zero.
 */
package com.zenrimex.android.sdk.ads.api.message;

/** AdRequest's SDK information (field 6); its fields are read and set nowhere. */
public final class SdkInfo extends UnreadMessage {

	private static final SdkInfo defaultInstance = new SdkInfo();

	public static SdkInfo getDefaultInstance() {
		return defaultInstance;
	}

	public static SdkInfoBuilder newBuilder() {
		return new SdkInfoBuilder();
	}

	/**
	 * The prototype is unused; each builder holds a new SdkInfo, which has no state to copy.
	 */
	public static SdkInfoBuilder newBuilder(SdkInfo prototype) {
		return new SdkInfoBuilder();
	}

	public static final class SdkInfoBuilder extends UnreadBuilder<SdkInfo> {

		private SdkInfoBuilder() {
			super(new SdkInfo());
		}
	}
}
