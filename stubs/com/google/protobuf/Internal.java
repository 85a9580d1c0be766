// Stand-in for protobuf-lite's Internal: the enum interfaces the ad SDK's messages implement.
package com.google.protobuf;

public final class Internal {

	private Internal() {
	}

	public interface EnumLite {
		int getNumber();
	}

	/** Made anonymously by each enum; nothing looks values up through it. */
	public interface EnumLiteMap<T extends EnumLite> {
	}
}
