/*
 * One frame of the chat and IM sockets, in both directions.
 *
 * Framing: each frame is one line of UTF-8 text ended by '\n':
 *
 *     command TAB key TAB base64(body)
 *
 * command names the frame ("receivemessage" for everything the server pushes; the client's commands
 * are listed in SocketUtils). key is a short per-frame text, possibly empty. The body bytes are
 * XORed byte by byte with the key's UTF-8 bytes, repeated over the body's length (no change when
 * the key is empty), then Base64-encoded (standard alphabet, with padding). Server pushes carry a
 * JSON text {"flag":..,"content":..}; client commands carry form text "name=value&..." with
 * URL-encoded values.
 */
package cn.v6.sixrooms.socket.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SocketRawMessage {

	private final String command;
	private final String key;
	private final byte[] body;

	public SocketRawMessage(String command, String key, byte[] body) {
		this.command = command;
		this.key = key == null ? "" : key;
		this.body = body == null ? new byte[0] : body;
	}

	/**
	 * A frame whose text is masked with the key.
	 */
	public static SocketRawMessage encode(String command, String key, String text) {
		return new SocketRawMessage(command, key, mask(text.getBytes(StandardCharsets.UTF_8), key));
	}

	public String getCommand() {
		return command;
	}

	public String getKey() {
		return key;
	}

	/**
	 * The masked body, as it travels.
	 */
	public byte[] getBody() {
		return body;
	}

	/**
	 * The body unmasked with the frame's own key, as text.
	 */
	public String getText() {
		return new String(mask(body, key), StandardCharsets.UTF_8);
	}

	/**
	 * XOR with the key's bytes; applying it twice gives the input back.
	 */
	public static byte[] mask(byte[] data, String key) {
		byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
		byte[] out = data.clone();
		if (k.length > 0) {
			for (int i = 0; i < out.length; i++) {
				out[i] ^= k[i % k.length];
			}
		}
		return out;
	}

	/**
	 * The frame as one line, without the ending '\n'.
	 */
	public String toLine() {
		return command + '\t' + key + '\t' + Base64.getEncoder().encodeToString(body);
	}

	/**
	 * Reads a line written by toLine; a line without two tabs or with bad Base64 gives null.
	 */
	public static SocketRawMessage parse(String line) {
		String[] parts = line.split("\t", -1);
		if (parts.length != 3) {
			return null;
		}
		try {
			return new SocketRawMessage(parts[0], parts[1], Base64.getDecoder().decode(parts[2].trim()));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
