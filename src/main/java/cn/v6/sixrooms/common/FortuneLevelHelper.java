/*
 * Wealth level icons: levels 1 to 27 have a local drawable, higher ones (and tycoons who hide
 * their level) an image on the platform's server.
 */
package cn.v6.sixrooms.common;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.config.AppConfig;

public class FortuneLevelHelper {

	public static int getFortuneLevelResource(int level) {
		return level >= 1 && level <= 27 ? R.drawable.phone_fortune_level : -1;
	}

	public static String getFortuneLevelUrl(String uid, int level) {
		return UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-fortuneLevel.php") + "&uid=" + uid + "&level=" + level;
	}

	public static String getFortuneLevelUrlWithFlag(String uid, int level, boolean hidden) {
		return getFortuneLevelUrl(uid, level) + "&hide=" + (hidden ? 1 : 0);
	}
}
