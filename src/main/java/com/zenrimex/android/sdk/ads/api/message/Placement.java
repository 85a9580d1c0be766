/*
 * A protobuf sub-message without fields: input is skipped on parse and nothing is written on
 * serialize.
 */
package com.zenrimex.android.sdk.ads.api.message;

/** AdRequest's ad placement (field 5); its fields are read and set nowhere. */
public final class Placement extends UnreadMessage {

	private static final Placement defaultInstance = new Placement();

	public static Placement getDefaultInstance() {
		return defaultInstance;
	}

	public static PlacementBuilder newBuilder() {
		return new PlacementBuilder();
	}

	/**
	 * Ignores the prototype and starts from a new Placement; with no fields, the result is equal
	 * either way.
	 */
	public static PlacementBuilder newBuilder(Placement prototype) {
		return new PlacementBuilder();
	}

	public static final class PlacementBuilder extends UnreadBuilder<Placement> {

		private PlacementBuilder() {
			super(new Placement());
		}
	}
}
