// Stand-in for protobuf-lite's ExtensionRegistryLite: the ad SDK's messages have no extensions.
package com.google.protobuf;

public final class ExtensionRegistryLite {

	private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

	private ExtensionRegistryLite() {
	}

	/** The empty registry. */
	public static ExtensionRegistryLite getEmptyRegistry() {
		return EMPTY;
	}
}
