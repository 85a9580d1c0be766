package com.zenrimex.android.sdk.ads.selfmedia.download;

/**
 * The download side's name for the ad SDK's log.
 */
public final class Logger extends com.zenrimex.android.sdk.ads.selfmedia.util.Logger {
}
