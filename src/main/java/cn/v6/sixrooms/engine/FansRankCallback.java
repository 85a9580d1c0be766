/*
 * An anchor's fans ranking: today's and yesterday's lists (with a third list for a ranking that
 * has one), or an error code.
 */
package cn.v6.sixrooms.engine;

import java.util.List;

import cn.v6.sixrooms.bean.FansBean;

public interface FansRankCallback {
	void onFansLoaded(List<FansBean> todayFansList, List<FansBean> yesterdayFansList);

	void onFansLoadedWithExtras(List<FansBean> fansList, List<FansBean> yesterdayFansList, List<FansBean> extraList);

	void onLoadError(int resultCode);
}
