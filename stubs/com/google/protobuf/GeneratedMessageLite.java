// Stand-in for protobuf-lite's GeneratedMessageLite. The ad SDK's messages come from two generator styles:
// some override writeTo/getSerializedSize, others a/b; each pair delegates to the other.
package com.google.protobuf;

import java.io.IOException;

public abstract class GeneratedMessageLite extends AbstractMessageLite {

	protected GeneratedMessageLite() {
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		a(output);
	}

	@Override
	public void a(CodedOutputStream output) throws IOException {
		writeTo(output);
	}

	public int getSerializedSize() {
		return b();
	}

	@Override
	public int b() {
		return getSerializedSize();
	}

	public abstract static class Builder extends AbstractMessageLite.Builder {

		protected Builder() {
		}

		/** A copy of this builder (clone). */
		public Builder b() {
			return clone();
		}

		@Override
		public Builder clone() {
			return b();
		}
	}
}
