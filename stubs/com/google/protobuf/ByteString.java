// Stand-in for protobuf's ByteString: an immutable byte sequence.
package com.google.protobuf;

/**
 * Equality is identity in this stub, unlike protobuf, whose ByteString compares contents.
 */
public final class ByteString {

	public static final ByteString EMPTY = new ByteString(new byte[0]);

	private final byte[] bytes;

	private ByteString(byte[] bytes) {
		this.bytes = bytes;
	}

	public static ByteString copyFrom(byte[] bytes) {
		return new ByteString(bytes.clone());
	}

	public int size() {
		return bytes.length;
	}

	public byte[] toByteArray() {
		return bytes.clone();
	}
}
