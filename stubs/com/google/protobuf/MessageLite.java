// Stand-in for protobuf-lite's MessageLite, with the member names the ad SDK's messages call (no release has them).
package com.google.protobuf;

import java.io.IOException;

public interface MessageLite {

	/** Writes the message's fields (writeTo). */
	void a(CodedOutputStream output) throws IOException;

	/** The encoded size in bytes (getSerializedSize). */
	int b();

	interface Builder {

		/** Merges fields read from the input into the message being built (mergeFrom). */
		Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;
	}
}
