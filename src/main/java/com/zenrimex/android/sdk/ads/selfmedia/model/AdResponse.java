package com.zenrimex.android.sdk.ads.selfmedia.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A full-screen video ad as YumiFullScreenActivity shows it ("adResponse"): the cached video, the landing page,
 * the tracking URLs and the click behaviour. clickType: 1 download, 2 in-app browser, 3 system browser;
 * orientation: 0 landscape, 1 portrait.
 */
public class AdResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String videoPath, html, url, landingUrl;
	private int downloadEnabled, clickType, orientation, duration;
	private boolean clicked;
	private String requestId, adId, orderId, initBackData, sequence, sessionId, admTag;
	/** The tracking URLs by event. */
	private final HashMap<String, String[]> trackingUrls = new HashMap<String, String[]>();

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	/** The click target: the APK of a download ad, the page of a browser ad. */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public int getDownloadEnabled() {
		return downloadEnabled;
	}

	public void setDownloadEnabled(int downloadEnabled) {
		this.downloadEnabled = downloadEnabled;
	}

	public int getClickType() {
		return clickType;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public int getOrientation() {
		return orientation;
	}

	/** The video's length in seconds. */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getDurationText() {
		return String.valueOf(duration);
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getInitBackData() {
		return initBackData;
	}

	public String getSequence() {
		return sequence;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getAdmTag() {
		return admTag;
	}

	public String[] getPrepareUrls() {
		return trackingUrls.get("prepare");
	}

	public String[] getCompleteUrls() {
		return trackingUrls.get("complete");
	}

	public String[] getPlayTimeUrls() {
		return trackingUrls.get("playtime");
	}

	public String[] getCloseUrls() {
		return trackingUrls.get("close");
	}

	public String[] getReplayUrls() {
		return trackingUrls.get("replay");
	}

	public String[] getClickUrls() {
		return trackingUrls.get("click");
	}

	public String[] getDisplayingClickUrls() {
		return trackingUrls.get("displayingclick");
	}

	/** Sets the tracking URLs of one event: prepare, complete, playtime, close, replay, click, displayingclick. */
	public void setTrackingUrls(String event, String[] urls) {
		trackingUrls.put(event, urls);
	}
}
