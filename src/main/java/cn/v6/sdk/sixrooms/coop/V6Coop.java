package cn.v6.sdk.sixrooms.coop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.v6.sixrooms.ActivityStack;
import cn.v6.sixrooms.common.Md5Utils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * The SDK's entry: holds the application context and the host app's callbacks, signs the host's user in
 * to the live-room platform and opens a room.
 */
public class V6Coop {
	private static final String TAG = "V6Coop";
	private static final String COOP_SRC = "YOUR_COOP_SRC";
	private static final String REQUEST_SALT = "YOUR_REQUEST_SALT";
	private static final String ROOM_ACTIVITY = "cn.v6.sixrooms.ui.phone.RoomActivity";
	/** error(code) of a request that got no reply */
	public static final int ERROR_NETWORK = -1;

	public static Context mContext;

	private static V6Coop instance;

	private ReLoginCallBack reLoginCallBack;
	private LoginAndLogoutCallBack loginAndLogoutCallBack;
	private CoopFollowCallBack coopFollowCallBack;
	private RechargeCallBack rechargeCallBack;
	private RoomLifecycleCallBack roomLifecycleCallBack;
	private String mRid;
	private String mRuid;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private V6Coop() {
	}

	public static synchronized V6Coop getInstance() {
		if (instance == null) {
			instance = new V6Coop();
		}
		return instance;
	}

	public V6Coop setReLoginCallBack(ReLoginCallBack callBack) {
		reLoginCallBack = callBack;
		return this;
	}

	public V6Coop setLoginAndLogoutCallBack(LoginAndLogoutCallBack callBack) {
		loginAndLogoutCallBack = callBack;
		return this;
	}

	public V6Coop setCoopFollowCallBack(CoopFollowCallBack callBack) {
		coopFollowCallBack = callBack;
		return this;
	}

	public V6Coop setRechargeCallBack(RechargeCallBack callBack) {
		rechargeCallBack = callBack;
		return this;
	}

	public V6Coop setRoomLifecycleCallBack(RoomLifecycleCallBack callBack) {
		roomLifecycleCallBack = callBack;
		return this;
	}

	/** The host app takes the payments itself (the cooppay screens) when it listens for them. */
	public static boolean getUserCoopPaySDK() {
		return getInstance().rechargeCallBack != null;
	}

	/** Tells the host app that its user paid money (yuan) for the order orderId of pay type type. */
	public void rechargeResult(Context context, int money, String orderId, String type) {
		if (rechargeCallBack != null) {
			rechargeCallBack.result(money, orderId, type, getCoopUid(context));
		}
	}

	/** A follow or unfollow of the anchor ruid of room rid in the SDK: the host app hears it. */
	public void refreshFollow(final String rid, final String ruid, final boolean followState) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (coopFollowCallBack != null) {
					coopFollowCallBack.refreshFollow(getCoopUid(mContext), rid, ruid, followState);
				}
			}
		});
	}

	/** The room screen's lifecycle ("onCreate", "onResume", "onPause", "onDestroy") for the host app. */
	public void roomStatus(String state) {
		if (roomLifecycleCallBack != null) {
			roomLifecycleCallBack.status(state);
		}
	}

	/**
	 * Closes the SDK: its screens are finished and its sign-in is dropped; reLogin or the next room
	 * entry signs in again.
	 */
	public static void closeAll() {
		ActivityStack.getInstance().finishAll();
		UserManager.signOut();
	}

	/** Takes the session uid/token back and asks the host app to re-enter the last room. */
	public void reLogin(String uid, String token) {
		UserManager.signIn(uid, null, token);
		if (reLoginCallBack != null) {
			reLoginCallBack.reLogin(mRid, mRuid);
		}
	}

	/**
	 * Enters room rid (anchor ruid): signs the host's user in first when there is no sign-in or reLogin asks
	 * for a new one, then opens the room screen.
	 */
	public void inRoomWithV6Login(final Activity activity, final String rid, final String ruid, final boolean reLogin) {
		mRid = rid;
		mRuid = ruid;
		final String coopUid = getCoopUid(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = UserManager.getToken() != null && !reLogin;
				if (!ok) {
					ok = login(coopUid);
				}
				final boolean result = ok;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (loginAndLogoutCallBack != null) {
							loginAndLogoutCallBack.loginResult(result, coopUid);
						}
						if (result) {
							openRoom(activity, rid, ruid);
						}
					}
				});
			}
		}).start();
	}

	/** The rooms the signed-in user follows, as JSON {"followList":[...]}. */
	public void getFollowLiveList(final FollowListCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = signedUrl("coop/pub/getFollowLive.php?act=followlist&uid=" + encode(UserManager.getLoginUid()) + "&token=" + encode(UserManager.getToken()));
				try {
					final JSONObject json = new JSONObject(HttpTask.fetch(url, null));
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String flag = json.optString("flag");
							if ("001".equals(flag)) {
								callBack.result(json.optJSONObject("content").toString());
							} else {
								callBack.errorResult(flag, json.optString("content"));
							}
						}
					});
				} catch (JSONException e) {
					Log.e(TAG, "follow list: " + e);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.error(ERROR_NETWORK);
						}
					});
				}
			}
		}).start();
	}

	private static boolean login(String coopUid) {
		try {
			JSONObject json = new JSONObject(HttpTask.fetch(signedUrl("coop/pub/login.php?act=login&coopuid=" + encode(coopUid)), null));
			if (!"001".equals(json.optString("flag"))) {
				Log.e(TAG, "login refused: " + json.optString("content"));
				return false;
			}
			JSONObject content = json.getJSONObject("content");
			UserManager.signIn(content.getString("uid"), content.optString("username"), content.getString("token"));
			return true;
		} catch (JSONException e) {
			Log.e(TAG, "login: " + e);
			return false;
		}
	}

	private static void openRoom(Activity activity, String rid, String ruid) {
		Class<?> roomClass;
		try {
			roomClass = Class.forName(ROOM_ACTIVITY);
		} catch (ClassNotFoundException e) {
			// Without a room screen in the build, entering a room ends at the sign-in.
			Log.w(TAG, "no room screen for room " + rid);
			return;
		}
		Intent intent = new Intent(activity, roomClass);
		intent.putExtra("rid", rid);
		intent.putExtra("ruid", ruid);
		activity.startActivity(intent);
	}

	/** The host app's user on this device: made once, kept in the SDK's preferences. */
	private static String getCoopUid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("v6coop", Context.MODE_PRIVATE);
		String coopUid = prefs.getString("coopuid", null);
		if (coopUid == null) {
			coopUid = UUID.randomUUID().toString();
			prefs.edit().putString("coopuid", coopUid).apply();
		}
		return coopUid;
	}

	/** path on the platform, signed like every coop request: flag = md5(coopsrc + tm + salt). */
	private static String signedUrl(String path) {
		long tm = System.currentTimeMillis() / 1000;
		return AppConfig.V6_URL + path + "&tm=" + tm + "&coopsrc=" + COOP_SRC + "&flag=" + Md5Utils.md5Utf8(COOP_SRC + tm + REQUEST_SALT);
	}

	private static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
