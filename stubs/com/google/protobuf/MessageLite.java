// Stand-in for protobuf-lite's MessageLite: the members the ad SDK's messages implement and call.
package com.google.protobuf;

import java.io.IOException;

public interface MessageLite {

	/** Writes the message's fields. */
	void writeTo(CodedOutputStream output) throws IOException;

	/** The encoded size in bytes. */
	int getSerializedSize();

	interface Builder {

		/** Merges fields read from the input into the message being built. */
		Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;
	}
}
