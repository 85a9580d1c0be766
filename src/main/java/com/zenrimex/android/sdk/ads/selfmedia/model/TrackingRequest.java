package com.zenrimex.android.sdk.ads.selfmedia.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tracking event of an ad, as EventTracker sends it to the event's URLs. Event types: 0 prepared, 1 completed,
 * 2 replay, 3 closed, 4 landing page shown, 5 clicked. The callers pass 1, 9999, 1 after the event type and 0, 0 at
 * the end, and null as extra; what those stand for is not known from them, so they are sent as given (v1 to v5).
 */
public class TrackingRequest {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public TrackingRequest(String appKey, String uuid, String adId, String orderId, int eventType, int value1,
			int value2, int value3, String initBackData, String sequence, String sessionId, Object extra,
			String admTag, Map<String, String> clickParams, long showDelay, long landingPageTime, int value4,
			int value5) {
		put("appKey", appKey);
		put("uuid", uuid);
		put("adId", adId);
		put("orderId", orderId);
		put("event", eventType);
		put("v1", value1);
		put("v2", value2);
		put("v3", value3);
		put("initBackData", initBackData);
		put("sequence", sequence);
		put("sessionId", sessionId);
		put("extra", extra);
		put("admTag", admTag);
		if (clickParams != null) {
			params.putAll(clickParams);
		}
		put("showDelay", showDelay);
		put("landingPageTime", landingPageTime);
		put("v4", value4);
		put("v5", value5);
	}

	private void put(String name, Object value) {
		if (value != null) {
			params.put(name, String.valueOf(value));
		}
	}

	/** The event's fields by name, unset ones left out. */
	public Map<String, String> getParams() {
		return params;
	}
}
