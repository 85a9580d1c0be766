/*
 * Builds the platform's API addresses: the base URL and the name of the API script.
 */
package cn.v6.sixrooms.common;

public class UrlUtils {

	public static String buildUrl(String base, String padapi) {
		return base + "?padapi=" + padapi;
	}
}
