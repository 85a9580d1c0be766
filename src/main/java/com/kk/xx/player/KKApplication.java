/*
 * Hands the application context to V6Coop at process start, before any activity runs.
 */
package com.kk.xx.player;

import android.app.Application;

import cn.v6.sdk.sixrooms.coop.V6Coop;

/**
 * 应用的 Application（清单中的 android:name）。
 */
public class KKApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		V6Coop.mContext = getApplicationContext();
	}
}
