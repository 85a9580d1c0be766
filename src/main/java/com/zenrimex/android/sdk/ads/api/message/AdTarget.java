/*
 * A fieldless protobuf sub-message: parsing skips all of its input and writing emits zero bytes.
 */
package com.zenrimex.android.sdk.ads.api.message;

/** AdConfig's targeting (field 2, "config"); its fields are read and set nowhere. */
public final class AdTarget extends UnreadMessage {

	private static final AdTarget defaultInstance = new AdTarget();

	public static AdTarget getDefaultInstance() {
		return defaultInstance;
	}

	public static AdTargetBuilder newBuilder() {
		return new AdTargetBuilder();
	}

	/**
	 * The prototype is not copied; every builder wraps a fresh AdTarget, since no field state
	 * exists to carry over.
	 */
	public static AdTargetBuilder newBuilder(AdTarget prototype) {
		return new AdTargetBuilder();
	}

	public static final class AdTargetBuilder extends UnreadBuilder<AdTarget> {

		private AdTargetBuilder() {
			super(new AdTarget());
		}
	}
}
