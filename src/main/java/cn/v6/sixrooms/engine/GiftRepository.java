/*
 * The gift catalogue of the platform: its tabs (WrapGiftItem) and every gift by id. The catalogue
 * is fetched once and kept for the process; getGiftById and getGiftPages fetch it on the calling
 * thread when it is not there yet, requestGifts on a thread of its own, reporting on the main
 * thread.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftRepository {

	public interface GiftsCallback {
		void onGiftsLoaded(ArrayList<WrapGiftItem> pages);

		void onError(int errorCode);
	}

	private static ArrayList<WrapGiftItem> pages;
	private static final Map<String, GiftItemBean> giftMap = new HashMap<String, GiftItemBean>();
	private GiftsCallback callback;

	public GiftRepository() {
	}

	public GiftRepository(GiftsCallback callback) {
		this.callback = callback;
	}

	public GiftItemBean getGiftById(String id) {
		load(null, null);
		synchronized (giftMap) {
			return giftMap.get(id);
		}
	}

	public Map<String, GiftItemBean> getGiftMap() {
		return giftMap;
	}

	public ArrayList<WrapGiftItem> getGiftPages(String rid, String uid) {
		ArrayList<WrapGiftItem> loaded = load(rid, uid);
		return loaded == null ? new ArrayList<WrapGiftItem>() : loaded;
	}

	public void requestGifts(final String roomId, final String token) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<WrapGiftItem> loaded = load(roomId, token);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (loaded == null) {
							callback.onError(1006);
						} else {
							callback.onGiftsLoaded(loaded);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The kept catalogue, fetched first when missing; null when it can't be had.
	 */
	private static synchronized ArrayList<WrapGiftItem> load(String rid, String uid) {
		if (pages != null) {
			return pages;
		}
		String result = HttpTask.fetch(UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-giftlist.php")
				+ "&rid=" + rid + "&uid=" + uid, null);
		try {
			JSONObject json = new JSONObject(result);
			if (!"001".equals(json.getString("flag"))) {
				return null;
			}
			ArrayList<WrapGiftItem> loaded = new Gson().fromJson(json.getJSONArray("content").toString(),
					new TypeToken<ArrayList<WrapGiftItem>>() {
					}.getType());
			synchronized (giftMap) {
				for (WrapGiftItem page : loaded) {
					for (GiftItemBean gift : page.getGiftItemBeans()) {
						giftMap.put(gift.getId(), gift);
					}
				}
			}
			pages = loaded;
			return pages;
		} catch (Exception e) {
			return null;
		}
	}
}
