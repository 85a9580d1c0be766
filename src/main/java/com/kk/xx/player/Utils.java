/*
 * Static helpers shared by the player screens. Flags and stored values live in the private
 * preferences file kk_utils, each written with a blocking commit so a later read sees it. The ad
 * switch is only a static field and resets with the process. The rest reads network state, media
 * duration and file sizes, and deletes folders recursively.
 */
package com.kk.xx.player;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.v6.sixrooms.common.Md5Utils;

/**
 * 应用的公共方法：标志位、设置、文件与媒体信息。
 */
public class Utils {

	private static final String PREF_NAME = "kk_utils";
	private static final String KEY_HAS_SCANNED = "has_scanned";
	private static final String KEY_FIRST_BOOT = "first_boot";
	private static final String KEY_ENCODE_PASSWD = "encode_passwd";
	private static final String KEY_NOTE = "note";
	private static final String KEY_NOTE_TAB2 = "note_tab2";
	/**
	 * Default that getNote and getNoteTab2 return when no note is stored.
	 */
	static final String NO_NOTE = "no_note";

	private static boolean sShowAD = false;

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isNetworkUp(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void setShowAD(boolean showAD) {
		sShowAD = showAD;
	}

	public static boolean isShowAD() {
		return sShowAD;
	}

	public static boolean isChina() {
		// Goes by the default locale's country, not by the network or the SIM.
		return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
	}

	public static boolean isHasScanned(Context context) {
		return getPrefs(context).getBoolean(KEY_HAS_SCANNED, false);
	}

	public static void setHasScanned(Context context) {
		getPrefs(context).edit().putBoolean(KEY_HAS_SCANNED, true).commit();
	}

	/**
	 * 应用没有自己的下载服务，不在 Wi-Fi 下时也就没有要停止的下载。
	 */
	public static void stopDownloadServiceIfNotInWifi(Context context) {
	}

	public static boolean isFirstBoot(Context context) {
		// Defaults to true, so it reads true until setNotFirstBoot has run once.
		return getPrefs(context).getBoolean(KEY_FIRST_BOOT, true);
	}

	public static void setNotFirstBoot(Context context) {
		getPrefs(context).edit().putBoolean(KEY_FIRST_BOOT, false).commit();
	}

	/** 加密后的登录密码，没有设置时为 null */
	public static String getEncodeLoginPasswd(Context context) {
		return getPrefs(context).getString(KEY_ENCODE_PASSWD, null);
	}

	public static void setEncodeLoginPasswd(Context context, String passwd) {
		getPrefs(context).edit().putString(KEY_ENCODE_PASSWD, passwd).commit();
	}

	/** 媒体文件的时长（毫秒），读不出时为 0 */
	public static long getMediaDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String duration = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The retriever gives the duration as a decimal string of milliseconds; a missing
			// value or any failure, such as an unreadable path, yields 0.
			return duration == null ? 0 : Long.parseLong(duration);
		} catch (Exception e) {
			return 0;
		} finally {
			// release runs on every path, and its own failure is swallowed so it cannot replace
			// the return value.
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	public static String getFileSize(File file) {
		double size = file.length();
		String[] units = { "B", "KB", "MB", "GB" };
		int unit = 0;
		// Divides by 1024 until the value is under 1024 or the unit is GB: 1536 bytes gives
		// "1.5KB", 1048576 gives "1MB", and sizes past GB stay in GB.
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("#.##").format(size) + units[unit];
	}

	public static boolean deleteFile(File file) {
		// Children go first because File.delete fails on a non-empty folder; the result reports
		// only the top-level delete, and a plain file has null children so the loop is skipped.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}

	public static String getNote(Context context) {
		return getPrefs(context).getString(KEY_NOTE, NO_NOTE);
	}

	public static String getNoteTab2(Context context) {
		return getPrefs(context).getString(KEY_NOTE_TAB2, NO_NOTE);
	}

	/** 由路径得到一个稳定的键：MD5 的十六进制串 */
	public static String hashKeyForDisk(String key) {
		return Md5Utils.md5Utf8(key);
	}

	/** 删除播放器（VideoViewLocal）保存的播放位置 */
	public static void removePlayPosition(Context context, String path) {
		// Only an entry saved under hashKeyForDisk of the same path string is removed; a
		// differently written path to the same file misses it.
		context.getSharedPreferences(VideoViewLocal.PREF_NAME, Context.MODE_PRIVATE)
				.edit().remove(hashKeyForDisk(path)).commit();
	}

	public static File getScanFloder(Context context) {
		return Environment.getExternalStorageDirectory();
	}
}
