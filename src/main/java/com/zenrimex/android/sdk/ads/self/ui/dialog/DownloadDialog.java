package com.zenrimex.android.sdk.ads.self.ui.dialog;

/**
 * The full-screen ad's name for the download confirmation's answer.
 */
public final class DownloadDialog {

	private DownloadDialog() {
	}

	public interface DownloadConfirmListener extends DownloadConfirmDialog.DownloadConfirmListener {
	}
}
