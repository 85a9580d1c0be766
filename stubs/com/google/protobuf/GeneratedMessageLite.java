// Stand-in for protobuf-lite's GeneratedMessageLite: the base of the ad SDK's messages and their builders.
package com.google.protobuf;

public abstract class GeneratedMessageLite extends AbstractMessageLite {

	protected GeneratedMessageLite() {
	}

	public abstract static class Builder extends AbstractMessageLite.Builder {

		protected Builder() {
		}

		/** A copy of this builder; each message's builder that is copied overrides it. */
		@Override
		public Builder clone() {
			throw new UnsupportedOperationException("This is supposed to be overridden by subclasses.");
		}
	}
}
