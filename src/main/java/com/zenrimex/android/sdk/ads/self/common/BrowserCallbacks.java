/*
 * Holds BrowserView's two listener types: one decides how its WebView loads a URL, the other
 * handles the close button.
 */
package com.zenrimex.android.sdk.ads.self.common;

import android.webkit.WebView;

/**
 * The callbacks of BrowserView.
 */
public final class BrowserCallbacks {

	private BrowserCallbacks() {
	}

	public interface UrlListener {
		boolean shouldOverrideUrlLoading(WebView view, String url);
	}

	public interface CloseListener {
		void onClose();
	}
}
