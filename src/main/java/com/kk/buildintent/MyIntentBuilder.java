package com.kk.buildintent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class MyIntentBuilder {

	/** Lets the user pick another app to open the file, by its MIME type. */
	public static void viewFile(Context context, String path) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "video/*" : type);
		context.startActivity(Intent.createChooser(intent, null));
	}
}
