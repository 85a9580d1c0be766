package com.demo.floatwindowdemo;

import android.content.Context;
import android.content.Intent;

// Starts and stops the float window: FloatWindowService plays a video on in a small window over other apps.
public class MyWindowManager {

    static final String EXTRA_PATH = "float.path";
    static final String EXTRA_ASPECT = "float.aspect";

    static boolean sFloatServiceStop = true;

    public static boolean isFloatServiceStop() {
        return sFloatServiceStop;
    }

    /** aspectWH: the video's width / height, which the window keeps. */
    public static void startFloatService(Context context, String path, float aspectWH) {
        Intent intent = new Intent(context, FloatWindowService.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_ASPECT, aspectWH);
        context.startService(intent);
    }

    public static void stopFloatService(Context context) {
        context.stopService(new Intent(context, FloatWindowService.class));
    }
}
