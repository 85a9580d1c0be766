/*
 * One key-framed element of a gift effect as AnimationPlayer plays it: movement, alpha, scale,
 * frame images and texts over time.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.animation.FrameDrawer;

public class BeanAnimation {

	public int translateX, translateY, offsetLandX, offsetLandY, alpha, distanceShowInfo, drawableFps, drawableId, runTime;
	public int[][] translateXTime, translateYTime, alphaTime, scaleWTime, scaleHTime, drawableTime, drawableArray, scaleOffsetTime;
	public int[] translateXInfo, translateXOffset, translateYInfo, translateYOffset, alphaArray, alphaOffset, scrollTime, scrollY,
			showTime, distanceShowTime;
	public float scaleW, scaleH, landScaleW, landScaleH, degrees;
	public float[] scaleWInfo, scaleWOffset, scaleHInfo, scaleHOffset, scaleDx, scaleDy, fontSize;
	public boolean isShowInLand, isGift, scaleInCenter, bold;
	public String drawableUrl;
	public String[] text, color;
	public FrameDrawer frameDrawer;
}
