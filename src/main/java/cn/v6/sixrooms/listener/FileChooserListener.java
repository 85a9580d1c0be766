/*
 * Passes a WebView file-chooser ValueCallback for Uri arrays plus a parameters string.
 */
package cn.v6.sixrooms.listener;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface FileChooserListener {

    void onFileChooser(ValueCallback<Uri[]> callback, String fileChooserParams);
}
