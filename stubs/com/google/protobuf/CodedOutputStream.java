// Stand-in for protobuf's CodedOutputStream: the protobuf wire encoding (varints, length-delimited fields).
package com.google.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CodedOutputStream {

	private static final int WIRETYPE_VARINT = 0;
	private static final int WIRETYPE_LENGTH_DELIMITED = 2;

	/**
	 * Every write goes straight to this stream, unlike protobuf, which buffers output and only
	 * passes it on when flush is called or the buffer fills.
	 */
	private final OutputStream output;

	private CodedOutputStream(OutputStream output) {
		this.output = output;
	}

	public static CodedOutputStream newInstance(OutputStream output) {
		return new CodedOutputStream(output);
	}

	public void flush() throws IOException {
		output.flush();
	}

	public void writeMessage(int fieldNumber, MessageLite value) throws IOException {
		writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
		writeRawVarint64(value.getSerializedSize());
		value.writeTo(this);
	}

	public void writeInt64(int fieldNumber, long value) throws IOException {
		writeTag(fieldNumber, WIRETYPE_VARINT);
		writeRawVarint64(value);
	}

	public void writeBool(int fieldNumber, boolean value) throws IOException {
		writeInt64(fieldNumber, value ? 1L : 0L);
	}

	/** A negative value is sign-extended to 64 bits (10 bytes). */
	public void writeInt32(int fieldNumber, int value) throws IOException {
		writeInt64(fieldNumber, value);
	}

	public void writeEnum(int fieldNumber, int value) throws IOException {
		writeInt32(fieldNumber, value);
	}

	public void writeString(int fieldNumber, String value) throws IOException {
		writeLengthDelimited(fieldNumber, value.getBytes(StandardCharsets.UTF_8));
	}

	public void writeBytes(int fieldNumber, ByteString value) throws IOException {
		writeLengthDelimited(fieldNumber, value.toByteArray());
	}

	private void writeLengthDelimited(int fieldNumber, byte[] bytes) throws IOException {
		writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
		writeRawVarint64(bytes.length);
		output.write(bytes);
	}

	/**
	 * For field numbers from 2^28 up, the int shift turns negative and is sign-extended to a
	 * 10-byte varint, unlike protobuf, which writes the tag as an unsigned 32-bit value in 5
	 * bytes; tagSize counts the same way.
	 */
	private void writeTag(int fieldNumber, int wireType) throws IOException {
		writeRawVarint64((fieldNumber << 3) | wireType);
	}

	private void writeRawVarint64(long value) throws IOException {
		while ((value & ~0x7FL) != 0) {
			output.write((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		output.write((int) value);
	}

	public static int computeMessageSize(int fieldNumber, MessageLite value) {
		return tagSize(fieldNumber) + lengthDelimitedSize(value.getSerializedSize());
	}

	public static int computeInt64Size(int fieldNumber, long value) {
		return tagSize(fieldNumber) + varintSize(value);
	}

	public static int computeBoolSize(int fieldNumber, boolean value) {
		return tagSize(fieldNumber) + 1;
	}

	public static int computeInt32Size(int fieldNumber, int value) {
		return computeInt64Size(fieldNumber, value);
	}

	public static int computeEnumSize(int fieldNumber, int value) {
		return computeInt32Size(fieldNumber, value);
	}

	public static int computeStringSize(int fieldNumber, String value) {
		return tagSize(fieldNumber) + computeStringSizeNoTag(value);
	}

	public static int computeStringSizeNoTag(String value) {
		return lengthDelimitedSize(value.getBytes(StandardCharsets.UTF_8).length);
	}

	public static int computeBytesSize(int fieldNumber, ByteString value) {
		return tagSize(fieldNumber) + computeBytesSizeNoTag(value);
	}

	public static int computeBytesSizeNoTag(ByteString value) {
		return lengthDelimitedSize(value.size());
	}

	private static int lengthDelimitedSize(int length) {
		return varintSize(length) + length;
	}

	private static int tagSize(int fieldNumber) {
		return varintSize(fieldNumber << 3);
	}

	private static int varintSize(long value) {
		int size = 1;
		while ((value & ~0x7FL) != 0) {
			size++;
			value >>>= 7;
		}
		return size;
	}
}
