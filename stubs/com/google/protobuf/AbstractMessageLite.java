// Stand-in for protobuf-lite's AbstractMessageLite, with the member names the ad SDK's messages call.
package com.google.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class AbstractMessageLite implements MessageLite {

	public final byte[] toByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(b());
		try {
			CodedOutputStream output = CodedOutputStream.newInstance(bytes);
			a(output);
			output.flush();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public abstract static class Builder implements MessageLite.Builder {

		/** Merges fields read from the input (mergeFrom). */
		public abstract Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;
	}
}
