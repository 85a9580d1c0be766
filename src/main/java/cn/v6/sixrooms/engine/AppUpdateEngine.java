/*
 * Asks the platform whether a newer version of the app exists; AppUpdateHandler reports 0 when
 * none does, or the update.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

public class AppUpdateEngine {

	public interface CallBack {
		void onResult(int result);

		void onResult(AppUpdateBean bean);
	}

	final CallBack callback;

	public AppUpdateEngine(CallBack callback) {
		this.callback = callback;
	}

	public void checkUpdate(String version) {
		new HttpTask().sendGetRequest(new AppUpdateHandler(this),
				UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-checkUpdate.php") + "&ver=" + version);
	}
}
