package com.zenrimex.android.sdk.ads.self.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.zenrimex.android.sdk.ads.selfmedia.download.db.DownloadListDao;
import com.zenrimex.android.sdk.ads.selfmedia.model.AdResponse;
import com.zenrimex.android.sdk.ads.selfmedia.model.DownloadInfo;
import com.zenrimex.android.sdk.ads.selfmedia.util.Logger;
import com.zenrimex.android.sdk.ads.selfmedia.util.prefs.MediaParamStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ad SDK's helpers: sizes, dialogs and the APK download of an ad, recorded in the table downloadlist.
 */
public class AdUtil {

	/** downloadlist.status of a download under way, done, failed. */
	public static final int STATUS_DOWNLOADING = 0, STATUS_DOWNLOADED = 1, STATUS_FAILED = 2;

	protected AdUtil() {
	}

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A borderless full-screen dialog over the activity. */
	public static Dialog createDialog(Activity activity) {
		return new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	/** The extension of the file a URL names, "" if it has none. */
	public static String getFileExtension(String url) {
		String path = Uri.parse(url).getPath();
		if (path == null) {
			return "";
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * Downloads the ad's APK (adResponse.getUrl()) into the app's download folder on a background thread, and
	 * records it in downloadlist: a row per APK URL, downloading, then downloaded with its package name, or
	 * failed. All callers pass false for silent, and nothing depends on it.
	 */
	public static void startDownload(Activity activity, AdResponse adResponse, boolean silent) {
		final Context context = activity.getApplicationContext();
		final String url = adResponse.getUrl();
		final DownloadListDao dao = DownloadListDao.getInstance(context);
		DownloadInfo found = dao.findBy("resurl", url);
		final DownloadInfo info = found != null ? found : new DownloadInfo();
		File dir = context.getExternalFilesDir("download");
		final File file = new File(dir != null ? dir : context.getFilesDir(), Uri.parse(url).getLastPathSegment());
		info.setDownloadId(String.valueOf(System.currentTimeMillis()));
		info.setResUrl(url);
		info.setPath(file.getPath());
		info.setAdId(adResponse.getAdId());
		info.setOrderId(adResponse.getOrderId());
		info.setRequestId(adResponse.getRequestId());
		info.setInitBackData(adResponse.getInitBackData());
		info.setAppKey(MediaParamStore.getParam(context, "media_appKey"));
		info.setUuid(MediaParamStore.getParam(context, "media_uuid"));
		info.setStatus(STATUS_DOWNLOADING);
		if (found != null) {
			dao.update(info);
		} else {
			info.setId((int) dao.insert(info));
		}
		Logger.d("AdUtil", "download " + url + " -> " + file);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					download(url, file);
					PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
					if (apk != null) {
						info.setPackageName(apk.packageName);
					}
					info.setStatus(STATUS_DOWNLOADED);
				} catch (IOException e) {
					Logger.d("AdUtil", "download failed: " + e);
					info.setStatus(STATUS_FAILED);
				}
				dao.update(info);
			}
		}).start();
	}

	private static void download(String url, File file) throws IOException {
		file.getParentFile().mkdirs();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
