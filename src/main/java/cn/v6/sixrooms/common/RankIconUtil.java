/*
 * Level icons: an anchor's star level (getRankIcon, also the "coin" rank of a room upgrade) and a
 * user's wealth level. A level below 0 has no icon (0).
 */
package cn.v6.sixrooms.common;

import cn.v6.sixrooms.R;

public class RankIconUtil {

	public static int getRankIcon(int level) {
		return level < 0 ? 0 : R.drawable.rooms_third_star_level;
	}

	public static int getCoinRankIcon(int level) {
		return getRankIcon(level);
	}

	public static int getWealthRankIcon(int level) {
		int res = FortuneLevelHelper.getFortuneLevelResource(level);
		return res == -1 ? 0 : res;
	}
}
