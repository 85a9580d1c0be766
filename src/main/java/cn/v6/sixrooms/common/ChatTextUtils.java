/*
 * Turns the HTML text of a chat line into the plain text the chat list shows: tags are dropped,
 * entities decoded and surrounding white space trimmed; null gives "".
 */
package cn.v6.sixrooms.common;

import android.text.Html;

public class ChatTextUtils {

	public static String formatContent(String content) {
		if (content == null) {
			return "";
		}
		return Html.fromHtml(content).toString().trim();
	}
}
