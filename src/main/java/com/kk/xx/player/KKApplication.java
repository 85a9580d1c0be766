package com.kk.xx.player;

import android.app.Application;

/**
 * 应用的 Application（清单中的 android:name）。
 */
public class KKApplication extends Application {
}
