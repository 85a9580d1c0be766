package com.zenrimex.android.sdk.ads.selfmedia.model;

/**
 * One row of the table downloadlist: an ad's APK download.
 */
public class DownloadInfo {

	private int id;
	private int status;
	private String downloadId, orderId, adId, requestId, requestBackData, resUrl, path, appKey, uuid,
			initBackData, changeUrl, adActivateTrackerUrl, downloadedTrackerUrl, packageName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestBackData() {
		return requestBackData;
	}

	public void setRequestBackData(String requestBackData) {
		this.requestBackData = requestBackData;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getInitBackData() {
		return initBackData;
	}

	public void setInitBackData(String initBackData) {
		this.initBackData = initBackData;
	}

	public String getChangeUrl() {
		return changeUrl;
	}

	public void setChangeUrl(String changeUrl) {
		this.changeUrl = changeUrl;
	}

	public String getAdActivateTrackerUrl() {
		return adActivateTrackerUrl;
	}

	public void setAdActivateTrackerUrl(String adActivateTrackerUrl) {
		this.adActivateTrackerUrl = adActivateTrackerUrl;
	}

	public String getDownloadedTrackerUrl() {
		return downloadedTrackerUrl;
	}

	public void setDownloadedTrackerUrl(String downloadedTrackerUrl) {
		this.downloadedTrackerUrl = downloadedTrackerUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
