/*
 * Loads an anchor's fans ranking (script coop-mobile-fansRank.php): today's and yesterday's fans,
 * most coins given first; a flag error or a failed request reports its code.
 */
package cn.v6.sixrooms.engine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.bean.FansBean;

public class FansRankPresenter implements ResultCallback {
	private static final Type LIST = new TypeToken<ArrayList<FansBean>>() {
	}.getType();
	private final FansRankCallback callback;

	public FansRankPresenter(FansRankCallback callback) {
		this.callback = callback;
	}

	/** The fans of the anchor uid; pageRid is the room the ranking is shown in (may be null). */
	public void loadFansRank(String uid, String pageRid) {
		new MessageEngine(this).request("coop-mobile-fansRank.php", "ruid", uid, "rid", pageRid == null ? "" : pageRid);
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject lists = new JSONObject(content);
			Gson gson = new Gson();
			List<FansBean> today = gson.fromJson(lists.getJSONArray("today").toString(), LIST);
			List<FansBean> yesterday = gson.fromJson(lists.getJSONArray("yesterday").toString(), LIST);
			callback.onFansLoaded(today, yesterday);
		} catch (JSONException e) {
			callback.onLoadError(1007);
		}
	}

	@Override
	public void onFlagError(String flag, String content) {
		callback.onLoadError(1007);
	}

	@Override
	public void onError(int code) {
		callback.onLoadError(code);
	}
}
