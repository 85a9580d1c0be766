package com.zenrimex.android.sdk.ads.selfmedia.download.permission;

import android.content.Context;

/**
 * The download side's name for the Wi-Fi check.
 */
public final class DownloadPermissionChecker
        extends com.zenrimex.android.sdk.ads.selfmedia.util.permission.DownloadPermissionChecker {

    public static boolean check(Context context) {
        return hasPermission(context);
    }
}
