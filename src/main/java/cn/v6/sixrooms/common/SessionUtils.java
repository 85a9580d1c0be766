/*
 * The signed-in user's session key, which the platform's scripts and the chat socket take as
 * encpass/authKey: the token that the SDK's sign-in got; empty when no one is signed in.
 */
package cn.v6.sixrooms.common;

import android.content.Context;

public class SessionUtils {

	public static String getSession(Context context) {
		String token = UserManager.getToken();
		return token == null ? "" : token;
	}

	public static String getSessionId(Context context) {
		return getSession(context);
	}

	public static String getLoginKey(Context context) {
		return getSession(context);
	}

	public static String getLoginToken(Context context) {
		return getSession(context);
	}

	/** A visitor has no session of its own: the chat socket takes it in as a guest. */
	public static String getVisitorSession(Context context) {
		return "";
	}
}
