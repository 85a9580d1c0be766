/*
 * Reads and sets the current window's brightness as a percentage, leaving the system setting
 * untouched.
 */
package com.kk.xx.brightness;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtils {

	/**
	 * 返回当前窗口亮度的百分比（整数），窗口跟随系统时取系统亮度
	 */
	public static int getScreenBrightness(Activity activity) {
		float brightness = activity.getWindow().getAttributes().screenBrightness;
		if (brightness >= 0)
			return (int) (brightness * 100);
		// A negative window value means the window follows the system, whose setting runs 0 to
		// 255, taken as 128 when unread: 128 gives 50.
		int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		return system * 100 / 255;
	}

	public static void setBrightness(Activity activity, int percentage) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = percentage / 100f;
		activity.getWindow().setAttributes(lp);
	}
}
