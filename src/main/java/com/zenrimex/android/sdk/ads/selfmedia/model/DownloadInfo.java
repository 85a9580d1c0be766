package com.zenrimex.android.sdk.ads.selfmedia.model;

import com.zenrimex.android.sdk.ads.selfmedia.download.browser.ApkDownloadHandler;

/**
 * One row of the table downloadlist: an ad's APK download. Its ad, status, URLs, path and keys are the fields of the
 * download bean in ApkDownloadHandler, under the table's names; the row adds its id and the columns the bean lacks.
 */
public class DownloadInfo extends ApkDownloadHandler {

	private int id;
	private String downloadId, requestBackData, uuid, changeUrl, packageName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}

	public String getRequestBackData() {
		return requestBackData;
	}

	public void setRequestBackData(String requestBackData) {
		this.requestBackData = requestBackData;
	}

	public String getResUrl() {
		return getResourceUrl();
	}

	public void setResUrl(String resUrl) {
		setResourceUrl(resUrl);
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getChangeUrl() {
		return changeUrl;
	}

	public void setChangeUrl(String changeUrl) {
		this.changeUrl = changeUrl;
	}

	public String getAdActivateTrackerUrl() {
		return getActivateTrackerUrl();
	}

	public void setAdActivateTrackerUrl(String adActivateTrackerUrl) {
		setActivateTrackerUrl(adActivateTrackerUrl);
	}

	public String getDownloadedTrackerUrl() {
		return getDownloadedTracker();
	}

	public void setDownloadedTrackerUrl(String downloadedTrackerUrl) {
		setDownloadedTracker(downloadedTrackerUrl);
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
