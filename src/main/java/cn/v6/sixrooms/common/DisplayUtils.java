/*
 * Derives pixel sizes from the context's display metrics, text sizes from a fresh Paint at the
 * given size, and player and video sizes from fixed aspect ratios. Some heights subtract the
 * status bar height cached by ScreenUtils.
 */
package cn.v6.sixrooms.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import java.lang.reflect.Field;

public class DisplayUtils {

	/**
	 * 获取状态栏的高度
	 */
	public static int getStatusBarHeight(Context mContext) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			// The status bar dimension id is read by reflection from the internal R$dimen class.
			// Any failure is printed and the method returns 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	// 获取屏幕宽度
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// 获取屏幕高度
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// 测量字符串的宽度
	public static float measureTextWidth(float textSize, String str) {
		Paint p = new Paint();
		p.setTextSize(textSize);

		return p.measureText(str);
	}

	// 获取给定字号的字符串所占的高度
	public static int getTextHeight(float textSize) {
		Paint p = new Paint();
		p.setTextSize(textSize);
		FontMetrics fm = p.getFontMetrics();
		// The height runs from ascent, which is negative, down to bottom, rounded up. For example,
		// ascent -28.0 and bottom 7.5 give 36.
		return (int) Math.ceil(fm.bottom - fm.ascent);
	}

	public static float getTextAscent(float textSize) {
		Paint p = new Paint();
		p.setTextSize(textSize);
		FontMetrics fm = p.getFontMetrics();
		// The ascent is negative because it is measured upward from the baseline.
		return fm.ascent;
	}

	public static int getDialogWidth(Context context) {
		// The dialog is 75% of the width in portrait and 75% of the height in any other
		// orientation.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
		} else {
			return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75f);
		}
	}

	public static int getHalfScreenWidth(Context context) {
		return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.5f);
	}
	
	public static int getPlayerHeight(Activity context, boolean isHorizontal) {
		// Horizontal gives a 16:9 height, so width 1080 gives 607 after integer division.
		// Otherwise it is 75% of the width, which gives 810.
		if (isHorizontal)
			return context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
		else
			return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
	}
	
	public static int getPlayerWidth(Activity context, boolean isHorizontal) {
		// The status bar term is multiplied by 0, so the full height is used. Height 1080 gives
		// 1920 when horizontal and 1440 otherwise.
		if (isHorizontal)
			return (context.getResources().getDisplayMetrics().heightPixels-ScreenUtils.getStatusBarHeight(context) * 0) * 16 / 9;
		else
			return (context.getResources().getDisplayMetrics().heightPixels-ScreenUtils.getStatusBarHeight(context) * 0) * 4 / 3;
	}
	
	public static int getVideoHeight(Activity context, boolean isHorizontal){
		// This height is taller than the width: 16/9 or 4/3 times the screen width.
		if(isHorizontal)
			return context.getResources().getDisplayMetrics().widthPixels * 16 / 9;
		else
			return context.getResources().getDisplayMetrics().widthPixels * 4 / 3;
	}
	
	public static int getVideoWidth(Activity context, boolean isHorizontal){
		// Unlike getPlayerWidth, this subtracts the real status bar height before applying 9:16 or
		// 3:4.
		if (isHorizontal)
			return (context.getResources().getDisplayMetrics().heightPixels-ScreenUtils.getStatusBarHeight(context)) * 9 / 16;
		else
			return (context.getResources().getDisplayMetrics().heightPixels-ScreenUtils.getStatusBarHeight(context)) * 3 / 4;
	}
	
	public static int getUsableHeight(Activity context) {
		// Multiplying by 0 makes this equal to the full display height.
		return context.getResources().getDisplayMetrics().heightPixels - ScreenUtils.getStatusBarHeight(context) * 0;
	}
	
	/**
	 * 获取内容高度
	 * @param context
	 * @return
	 */
	public static int getContentHeight(Activity context) {
		// Subtracts the status bar height once, so this is the height below the status bar.
		return context.getResources().getDisplayMetrics().heightPixels - ScreenUtils.getStatusBarHeight(context) * 1;
	}
	
	/**
	 * 判断是否为横屏
	 * @param context
	 * @return
	 */
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
