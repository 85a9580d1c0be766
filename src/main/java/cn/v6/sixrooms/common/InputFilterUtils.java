/*
 * Keeps what a password may hold: the printable ASCII characters other than the space.
 */
package cn.v6.sixrooms.common;

public class InputFilterUtils {

	public static String filter(String text) {
		return text.replaceAll("[^\\x21-\\x7E]", "");
	}
}
