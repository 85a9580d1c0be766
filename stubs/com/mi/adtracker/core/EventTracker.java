// Stand-in for the ad-tracking service's client (com.mi.adtracker, not served): sends each tracking event to
// its URLs as an HTTP GET carrying the event's fields, on a background thread.
package com.mi.adtracker.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zenrimex.android.sdk.ads.selfmedia.model.TrackingRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventTracker {

	private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

	private EventTracker() {
	}

	public static void sendEvent(Context context, String[] urls, String requestId, TrackingRequest request) {
		if (urls == null) {
			return;
		}
		for (String url : urls) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			if (requestId != null) {
				builder.appendQueryParameter("requestId", requestId);
			}
			for (Map.Entry<String, String> param : request.getParams().entrySet()) {
				builder.appendQueryParameter(param.getKey(), param.getValue());
			}
			final String target = builder.build().toString();
			SENDER.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
						Log.d("EventTracker", target + " -> " + connection.getResponseCode());
						connection.disconnect();
					} catch (IOException e) {
						Log.d("EventTracker", target + " failed: " + e);
					}
				}
			});
		}
	}
}
