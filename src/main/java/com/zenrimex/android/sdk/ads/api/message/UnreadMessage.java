package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * Base of the sub-messages whose fields nothing in the SDK reads or sets (AdTarget, AdHeader, AdEventSettings,
 * User, Placement, SdkInfo, AdItem): they carry none, so parsing skips their fields and nothing is written.
 */
abstract class UnreadMessage extends GeneratedMessageLite {

	@Override
	public final void writeTo(final CodedOutputStream output) {
	}

	@Override
	public final int getSerializedSize() {
		return 0;
	}

	abstract static class UnreadBuilder<T extends UnreadMessage> extends GeneratedMessageLite.Builder {

		private T result;

		UnreadBuilder(final T result) {
			this.result = result;
		}

		public final UnreadBuilder<T> mergeFrom(final T other) {
			return this;
		}

		public final T buildPartial() {
			if (result == null) {
				throw new IllegalStateException("build() has already been called on this Builder.");
			}
			final T returnMe = result;
			result = null;
			return returnMe;
		}

		public final T build() {
			return buildPartial();
		}

		@Override
		public final AbstractMessageLite.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
			int tag;
			do {
				tag = input.readTag();
			} while (tag != 0 && input.skipField(tag));
			return this;
		}
	}
}
