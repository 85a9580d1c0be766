// Stand-in for protobuf's CodedOutputStream: the protobuf wire encoding (varints, length-delimited fields),
// under the real names and the obfuscated ones the ad SDK's messages call.
package com.google.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CodedOutputStream {

	private static final int WIRETYPE_VARINT = 0;
	private static final int WIRETYPE_LENGTH_DELIMITED = 2;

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

	/** writeString */
	public void a(int fieldNumber, String value) throws IOException {
		writeString(fieldNumber, value);
	}

	/** writeMessage */
	public void a(int fieldNumber, MessageLite value) throws IOException {
		writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
		writeRawVarint64(value.b());
		value.a(this);
	}

	/** writeBytes */
	public void a(int fieldNumber, ByteString value) throws IOException {
		writeBytes(fieldNumber, value);
	}

	/** writeInt64 */
	public void a(int fieldNumber, long value) throws IOException {
		writeTag(fieldNumber, WIRETYPE_VARINT);
		writeRawVarint64(value);
	}

	/** writeBool */
	public void a(int fieldNumber, boolean value) throws IOException {
		a(fieldNumber, value ? 1L : 0L);
	}

	/** writeInt32: a negative value is sign-extended to 64 bits (10 bytes). */
	public void b(int fieldNumber, int value) throws IOException {
		a(fieldNumber, (long) value);
	}

	/** writeEnum */
	public void c(int fieldNumber, int value) throws IOException {
		b(fieldNumber, value);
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

	/** computeStringSize */
	public static int b(int fieldNumber, String value) {
		return computeStringSize(fieldNumber, value);
	}

	/** computeMessageSize */
	public static int b(int fieldNumber, MessageLite value) {
		return tagSize(fieldNumber) + lengthDelimitedSize(value.b());
	}

	/** computeBytesSize */
	public static int b(int fieldNumber, ByteString value) {
		return computeBytesSize(fieldNumber, value);
	}

	/** computeInt64Size */
	public static int b(int fieldNumber, long value) {
		return tagSize(fieldNumber) + varintSize(value);
	}

	/** computeBoolSize */
	public static int b(int fieldNumber, boolean value) {
		return tagSize(fieldNumber) + 1;
	}

	/** computeInt32Size */
	public static int e(int fieldNumber, int value) {
		return b(fieldNumber, (long) value);
	}

	/** computeEnumSize */
	public static int f(int fieldNumber, int value) {
		return e(fieldNumber, value);
	}

	/** computeBytesSizeNoTag */
	public static int a(ByteString value) {
		return computeBytesSizeNoTag(value);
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
