/*
 * An empty protobuf sub-message that parses by skipping its fields and serializes to nothing.
 */
package com.zenrimex.android.sdk.ads.api.message;

/** AdConfig's header (field 4); its fields are read and set nowhere. */
public final class AdHeader extends UnreadMessage {

	private static final AdHeader defaultInstance = new AdHeader();

	public static AdHeader getDefaultInstance() {
		return defaultInstance;
	}

	public static AdHeaderBuilder newBuilder() {
		return new AdHeaderBuilder();
	}

	/**
	 * The prototype is ignored: the builder always starts from a new AdHeader, which loses nothing
	 * because the message carries no fields.
	 */
	public static AdHeaderBuilder newBuilder(AdHeader prototype) {
		return new AdHeaderBuilder();
	}

	public static final class AdHeaderBuilder extends UnreadBuilder<AdHeader> {

		private AdHeaderBuilder() {
			super(new AdHeader());
		}
	}
}
