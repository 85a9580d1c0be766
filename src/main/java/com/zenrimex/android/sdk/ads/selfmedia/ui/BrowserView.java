/*
 * Builds a full-size WebView with a small close button laid over its top-right corner. The setters
 * pass the caller's URL, close, chrome and download handlers to these two views.
 */
package com.zenrimex.android.sdk.ads.selfmedia.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenrimex.android.sdk.ads.self.common.AdUtil;
import com.zenrimex.android.sdk.ads.self.common.BrowserCallbacks;

/**
 * The in-app browser of an ad: a WebView with a close button.
 */
public class BrowserView extends FrameLayout {

	private final WebView webView;
	private final ImageView closeButton;

	public BrowserView(Context context) {
		super(context);
		webView = new WebView(context);
		// Turns on JavaScript for the pages loaded in this WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		// The WebView is added before the button because FrameLayout draws later children on top,
		// which keeps the close button visible over the page.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		closeButton = new ImageView(context);
		closeButton.setBackgroundDrawable(DrawableLoader.load("zplayad_media_close", context));
		// Converts 35dp to pixels: at density 2.0 that is 35 × 2 + 0.5 = 70.5, cut to 70 px.
		LayoutParams closeParam = new LayoutParams(AdUtil.dipToPx(context, 35), AdUtil.dipToPx(context, 35));
		closeParam.gravity = Gravity.RIGHT | Gravity.TOP;
		closeParam.rightMargin = AdUtil.dipToPx(context, 6);
		closeParam.topMargin = AdUtil.dipToPx(context, 6);
		addView(closeButton, closeParam);
	}

	public void setUrlListener(final BrowserCallbacks.UrlListener listener) {
		// Each call replaces the WebView's client. When the listener returns true, the WebView
		// does not load the URL itself.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return listener.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	public void setCloseListener(final BrowserCallbacks.CloseListener listener) {
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClose();
			}
		});
	}

	public void setChromeClient(WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	/**
	 * WebView calls this listener for links it passes off as downloads rather than displaying
	 * them.
	 */
	public void setDownloadListener(DownloadListener listener) {
		webView.setDownloadListener(listener);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
