/*
 * Ensures a sixrooms folder exists under external storage, then downloads the gift config into
 * giftConfig.xml there when the update type is full or patch.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

class GiftConfigDownloadRunnable implements Runnable {
	final RoomActivity activity;


	GiftConfigDownloadRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String path = Environment.getExternalStorageDirectory() + "";
		String folderPath = path + "/" + "sixrooms";
		String fullPath = path + "/" + "sixrooms" + "/" + "giftConfig.xml";
		String patchPath = path + "/" + "sixrooms" + "/" + "giftConfig.xml";
		File file = new File(folderPath);
		// Creation errors are only printed, and the download step below runs either way.
		if (file.exists()) {
			System.out.println("exits");
		} else {
			new File(folderPath).mkdir();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Both types pass the same giftConfig.xml path; any other type, including null, downloads
		// nothing.
		if ("full".equals(activity.giftUpdateType)) {
			activity.downloadGiftConfig(fullPath);
		} else if ("patch".equals(activity.giftUpdateType)) {
			activity.downloadGiftConfig(patchPath);
		}
	}
}
