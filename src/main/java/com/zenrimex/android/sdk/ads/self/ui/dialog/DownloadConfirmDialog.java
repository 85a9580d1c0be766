package com.zenrimex.android.sdk.ads.self.ui.dialog;

/**
 * The answer of the download confirmation (ApkDownloadHandler.showTrafficConfirmDialog).
 */
public final class DownloadConfirmDialog {

	private DownloadConfirmDialog() {
	}

	public interface DownloadConfirmListener {
		void onConfirm(boolean confirmed);
	}
}
