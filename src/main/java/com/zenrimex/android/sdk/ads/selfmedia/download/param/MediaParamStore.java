package com.zenrimex.android.sdk.ads.selfmedia.download.param;

/**
 * The download side's name for the ad SDK's stored values.
 */
public final class MediaParamStore extends com.zenrimex.android.sdk.ads.selfmedia.util.prefs.MediaParamStore {
}
