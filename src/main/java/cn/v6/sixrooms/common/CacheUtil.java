/*
 * What the SDK keeps of the signed-in user between screens: the nickname it last saved, and the
 * avatar, whose cached images are dropped once a new one is uploaded under the same address.
 */
package cn.v6.sixrooms.common;

import android.content.Context;

public class CacheUtil {

	private static final String PREFS = "v6_user_cache";

	public static void saveAlias(Context context, String alias) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
	}

	public static void updateAvatar(Context context) {
		ImageLoaderUtils.clearMemoryCache();
	}
}
