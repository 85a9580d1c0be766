// Stand-in for protobuf's CodedInputStream: reads the protobuf wire encoding. Reads its whole input first.
package com.google.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class CodedInputStream {

	private final byte[] buffer;
	private int position;
	private int limit;
	private int lastTag;

	private CodedInputStream(byte[] buffer) {
		this.buffer = buffer;
		this.limit = buffer.length;
	}

	public static CodedInputStream newInstance(InputStream input) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = input.read(chunk)) != -1;) {
			bytes.write(chunk, 0, n);
		}
		return new CodedInputStream(bytes.toByteArray());
	}

	/** 0 at the end of the input or of the enclosing message. */
	public int readTag() throws IOException {
		if (position == limit) {
			return lastTag = 0;
		}
		lastTag = (int) readRawVarint64();
		if ((lastTag >>> 3) == 0) {
			throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
		}
		return lastTag;
	}

	public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
		if (lastTag != value) {
			throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
		}
	}

	/** false on an end-group tag. */
	public boolean skipField(int tag) throws IOException {
		switch (tag & 7) {
		case 0:
			readRawVarint64();
			return true;
		case 1:
			skip(8);
			return true;
		case 2:
			skip(readLength());
			return true;
		case 3:
			while (true) {
				int inner = readTag();
				if (inner == 0 || !skipField(inner)) {
					break;
				}
			}
			checkLastTagWas(((tag >>> 3) << 3) | 4);
			return true;
		case 4:
			return false;
		case 5:
			skip(4);
			return true;
		default:
			throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
		}
	}

	public long readInt64() throws IOException {
		return readRawVarint64();
	}

	public boolean readBool() throws IOException {
		return readRawVarint64() != 0;
	}

	public int readInt32() throws IOException {
		return (int) readRawVarint64();
	}

	public int readEnum() throws IOException {
		return readInt32();
	}

	public String readString() throws IOException {
		int length = readLength();
		String value = new String(buffer, position, length, StandardCharsets.UTF_8);
		position += length;
		return value;
	}

	/**
	 * A zero length gives a new empty ByteString here, whereas protobuf returns the shared
	 * ByteString.EMPTY.
	 */
	public ByteString readBytes() throws IOException {
		int length = readLength();
		byte[] value = new byte[length];
		System.arraycopy(buffer, position, value, 0, length);
		position += length;
		return ByteString.copyFrom(value);
	}

	/**
	 * This stub has no nesting-depth limit, unlike protobuf, which throws
	 * InvalidProtocolBufferException once messages nest past its recursion limit (100 by default).
	 */
	public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite extensionRegistry) throws IOException {
		int length = readLength();
		int oldLimit = limit;
		limit = position + length;
		builder.mergeFrom(this, extensionRegistry);
		checkLastTagWas(0);
		limit = oldLimit;
	}

	private int readLength() throws IOException {
		long length = readRawVarint64();
		if (length < 0 || length > limit - position) {
			throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly.");
		}
		return (int) length;
	}

	private void skip(int count) throws IOException {
		if (count > limit - position) {
			throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly.");
		}
		position += count;
	}

	private long readRawVarint64() throws IOException {
		long result = 0;
		for (int shift = 0; shift < 64; shift += 7) {
			if (position == limit) {
				throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly.");
			}
			byte b = buffer[position++];
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return result;
			}
		}
		throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
	}
}
