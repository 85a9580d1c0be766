// Stand-in for protobuf-lite's AbstractMessageLite: the members the ad SDK's messages call.
package com.google.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class AbstractMessageLite implements MessageLite {

	public final byte[] toByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(getSerializedSize());
		try {
			CodedOutputStream output = CodedOutputStream.newInstance(bytes);
			writeTo(output);
			output.flush();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public abstract static class Builder implements MessageLite.Builder {

		/** Merges fields read from the input. */
		@Override
		public abstract Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;
	}
}
