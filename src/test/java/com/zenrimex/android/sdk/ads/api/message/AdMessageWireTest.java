/*
 * Checks the protobuf wire form of the ad messages without Android. An AdResponse assembled field
 * by field with CodedOutputStream must decode to the expected values. When unknown fields of
 * several wire types are mixed in, it must skip them and re-encode to the same bytes as the
 * version built without them. An AdRequest is checked both ways: against fixed bytes for a minimal
 * request, and through a mergeFrom round trip for a full one. response and item build the nested
 * messages from the inside out: the detail first, then the items, then the response.
 */
package com.zenrimex.android.sdk.ads.api.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AdMessageWireTest {

	@Test
	public void responseDecodesEveryItemSkipsUnknownFieldsAndReencodes() throws IOException {
		AdResponse response = AdResponse.parseFrom(new ByteArrayInputStream(response(true)));

		assertEquals("ads", response.getTitle());
		// 1L << 40 is larger than an int, so this checks the full 64-bit decode.
		assertEquals(1L << 40, response.getTimestamp());
		assertEquals(2, response.getItemCount());
		// Repeated field 3 keeps its order; the first item carries no detail.
		assertEquals("first", response.getItems(0).getName());
		assertEquals("second", response.getItems(1).getName());
		AdContent content = response.getItems(1).getDetail();
		assertEquals(AdContent.Type.VIDEO, content.getType());
		assertEquals(AdContent.Interaction.DOWNLOAD, content.getInteraction());
		// The repeated fields 7 and 8 keep their order, so index 1 is the second name and the
		// second URL.
		assertEquals("close", content.getNames(1));
		assertEquals("http://h/close", content.getValues(1));
		// A negative int32 is written sign-extended as a long varint and must decode back to -1.
		assertEquals(-1, content.getDuration());
		assertEquals("http://h/app.apk", content.getUrl());
		assertEquals(7, response.getPriority());
		assertEquals("ok", response.getMessage());

		// Byte-for-byte equality shows that no unknown fields are kept and that known fields are
		// written in the same order response uses.
		assertArrayEquals(response(false), response.toByteArray());
	}

	@Test
	public void requestEncodesOnTheWireAndParsesBack() throws IOException {
		AdRequest request = AdRequest.newBuilder().setApp(AdEvent.newBuilder().setName("a")).buildChecked();
		// Only the set App message reaches the wire; unset fields add no bytes.
		assertArrayEquals(new byte[] { 0x1A, 0x03, 0x0A, 0x01, 'a' }, request.toByteArray());

		AdRequest full = AdRequest.newBuilder().setApp(AdEvent.newBuilder().setName("player").setLabel("1.0"))
				.setCreative(AdConfig.newBuilder().setName("video")).setPlacement(Placement.newBuilder()).buildChecked();
		AdRequest.Builder builder = AdRequest.newBuilder();
		// Parses through the builder's mergeFrom with an empty extension registry instead of
		// parseFrom.
		builder.mergeFrom(CodedInputStream.newInstance(new ByteArrayInputStream(full.toByteArray())), ExtensionRegistryLite.getEmptyRegistry());
		AdRequest parsed = builder.buildChecked();
		assertEquals("player", parsed.getApp().getName());
		assertEquals("1.0", parsed.getApp().getLabel());
		assertEquals("video", parsed.getCreative().getName());
		assertTrue(parsed.hasPlacement());
		// No protocol type was set, so the getter returns its default.
		assertEquals(AdRequest.ProtocolType.HTTP_PROTOCOL_TYPE, parsed.getProtocolType());
	}

	/** An AdResponse of two items, in field order; with unknown fields of every wire type when asked. */
	private static byte[] response(boolean unknown) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(content);
		// Enum value 4 must decode as Type.VIDEO and 2 as Interaction.DOWNLOAD, as asserted above.
		out.writeEnum(1, 4);
		out.writeEnum(2, 2);
		out.writeString(7, "click");
		out.writeString(7, "close");
		out.writeString(8, "http://h/click");
		out.writeString(8, "http://h/close");
		if (unknown) {
			// Placed between known fields, so the parser must skip it and keep reading field 15
			// and after.
			out.writeString(12345, "unknown");
		}
		out.writeInt32(15, -1);
		out.writeString(16, "http://h/app.apk");
		// CodedOutputStream buffers, so it is flushed before content's bytes are taken.
		out.flush();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out = CodedOutputStream.newInstance(bytes);
		out.writeString(1, "ads");
		out.writeInt64(2, 1L << 40);
		out.writeBytes(3, item("first", null, unknown));
		out.writeBytes(3, item("second", content.toByteArray(), unknown));
		// Flushes the buffered fields, so the raw bytes written directly to the stream land after
		// them.
		out.flush();
		if (unknown) {
			bytes.write(new byte[] { (byte) 0xA9, 0x01, 1, 2, 3, 4, 5, 6, 7, 8 }); // field 21, fixed64
			bytes.write(new byte[] { (byte) 0xB3, 0x01, 0x08, 0x05, (byte) 0xB4, 0x01 }); // field 22, a group
			bytes.write(new byte[] { (byte) 0xBD, 0x01, 1, 2, 3, 4 }); // field 23, fixed32
			// Written through the stream again; it is flushed together with fields 4 and 5 below,
			// after the raw bytes.
			out.writeInt32(24, 99);
		}
		// Known fields after the unknown ones check that parsing continues past each skipped
		// field.
		out.writeInt32(4, 7);
		out.writeString(5, "ok");
		out.flush();
		return bytes.toByteArray();
	}

	private static ByteString item(String name, byte[] detail, boolean unknown) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		out.writeString(1, name);
		if (detail != null) {
			// Field 3 is written only for an item that has a detail.
			out.writeBytes(3, ByteString.copyFrom(detail));
		}
		if (unknown) {
			// Each item also gets an unknown bool, so skipping is checked inside nested messages
			// too.
			out.writeBool(9, true);
		}
		out.flush();
		return ByteString.copyFrom(bytes.toByteArray());
	}
}
