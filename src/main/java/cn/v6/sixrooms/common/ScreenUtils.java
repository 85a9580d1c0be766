/*
 * Converts units and reads screen size through the shared V6Coop.mContext, which must be set
 * before any call. Density and status bar height are cached in static fields, where 0 means not
 * yet read.
 */
package cn.v6.sixrooms.common;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import cn.v6.sdk.sixrooms.coop.V6Coop;

public class ScreenUtils {
	private static float density;
	private static int statusBarHeight;
	
	public static float getScaledDensity() {
		DisplayMetrics dm = V6Coop.mContext.getResources().getDisplayMetrics();
		return dm.scaledDensity;
	}
	
	public static int spToPx(float sp){
		// Adding 0.5 rounds positive values to the nearest pixel. For example, 10sp at scaled
		// density 2.75 gives 28.
		return (int) (getScaledDensity() * sp + 0.5f);
	}
	
	public static int dpToPx(float dp) {
		if (density == 0)
			density = getDensity();
		return (int) (dp*density + 0.5f);
	}

	public static int getScreenWidth() {
		DisplayMetrics dm = V6Coop.mContext.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	public static int getScreenHeight(){
		DisplayMetrics dm = V6Coop.mContext.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
	
	/**
	 * 返回当前屏幕密度
	 */
	public static float getDensity(){
		if (density == 0){
			DisplayMetrics dm = V6Coop.mContext.getResources().getDisplayMetrics();
			density = dm.density;

		}
		return density;
	}
	
	/**
	 * 获取状态栏高度(首次获取后缓存)
	 */
	public static int getStatusBarHeight(Activity oActivity) {
		
		Rect oFrame = new Rect();
		oActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(oFrame);
		// The visible frame's top is cached only once it is nonzero. A top of 0, as in a window
		// without a status bar, is re-read on every call.
		if(statusBarHeight==0)
			statusBarHeight = oFrame.top;
		return statusBarHeight;
	}
	
}
