/*
 * Animates a red-packet bitmap flying up the screen along four straight segments, fading in,
 * growing and turning to face each new heading. initLayout must run before create or draw, since
 * it fills the shared static state: the bitmap, the screen scale, the start points, the segment
 * lengths and the cyclic rotation and offset tables. create takes the next group of four headings
 * and heights from those tables. From them it precomputes each segment's x and y deltas, time
 * range and angle range, plus the alpha ranges. Each draw call renders one frame through
 * computeOffset, computeAngle, computeScale and computeAlpha, then advances the clock by 30 ms
 * until 1320 scaled ms have passed.
 */
package cn.v6.sixrooms.animation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.cache.GiftImageCache;
import cn.v6.sixrooms.common.DisplayUtils;

import java.lang.reflect.Array;

public class RedPacketAnimation implements GiftEffect{
	/**
	 * Multiplies elapsed before every time lookup, so 2 plays the whole path in half as many draw
	 * calls.
	 */
	private float timeScale = 1f;
	private boolean finished = false;
	/**
	 * Unscaled milliseconds drawn so far; draw adds 30 per frame.
	 */
	private int elapsed = 0;
	/**
	 * Four headings in degrees from rotationTable; above 90 the packet drifts left, at or below 90
	 * it drifts right.
	 */
	public float[] segmentAngles;
	/**
	 * Vertical rise of each segment, one row per fly type (row 0 for room type 4, row 1
	 * otherwise).
	 */
	public int[][] deltaY;
	/**
	 * Horizontal shift of each segment, derived in create from its rise and heading; same layout
	 * as deltaY.
	 */
	public int[][] deltaX;
	/**在此时间轴范围内，动画有效
	 * <br>0--左飞弹，1--右飞弹，第二维表示角度个数，第三维表示开始和截止时刻
	 * */
	public int[][][] timeRanges = null;
	/**每段角度范围
	 * <br>第一维表示几段角度
	 * <br>第二维表示每段开始和结束角度
	 * */
	public float[][] angleRanges;
	/**
	 * <br>第一维表示几个飞弹
	 * <br>第二维表示x、y方向
	 * */
	public float[][] tailLinear;
	/**
	 * Filled, together with tailLinear, only inside create's useTailCurve branch; both are read
	 * only by computeOffset's tail case.
	 */
	public float[][] tailQuad;
	/**透明度变化的时间区间
	 * <br>第一维表示飞弹，第二维表示关键帧段，第三维表示开始和截止时刻
	 * */
	public int[][][] alphaRanges;
	/**
	 * Start x per fly type; index 1 treats height as the screen width, which is the landscape
	 * layout.
	 */
	public static int[] baseX;
	public static int[] baseY;
	/**
	 * Base rise per fly type: height/4 and width*2/5, using the portrait-oriented width and height
	 * from initLayout.
	 */
	public static int[] segmentLengths = null;
	/**
	 * Start and end alpha for the three alphaRanges phases: fade in, hold, fade out.
	 */
	public static float[][] alphaKeys = {{0,1},{1,1},{1,0}};
	/**
	 * A single scale keyframe: from 0 to 500 ms the packet grows from 0 to full size
	 * (scaleValues).
	 */
	public static int[][] scaleRanges = {{0,500}};
	public static float[][] scaleValues = {{0,1}};

	private static Bitmap packetBitmap = null;
	/**
	 * 56 headings, read four at a time by nextRotations.
	 */
	private static float[] rotationTable = null;
	/**
	 * One row of 56 rises per fly type, read four at a time by nextOffsets.
	 */
	private static int[][] offsetTable = null;
	private static int rotationIndex = 0; // 循环播放 到结尾 返回0
	private static int offsetIndex = 0;
	/**
	 * Pixels per 720 design pixels; a 1080-wide portrait screen gives 1.5.
	 */
	private static float screenScale = 1f;
	private static int imageHandle = -1;
	/**
	 * Extra milliseconds added after the 1200 ms main flight, giving a total of 1320.
	 */
	private static int frameLimit = 120;
	private static float speedFactor = 1.1f;
	
	public static void initLayout(Context context) {
		Configuration cf = context.getResources().getConfiguration();
	    int ori = cf.orientation;
		int width = 0;
		int height = 0;
	    // Swaps the axes in landscape so that width and height always mean the portrait
	    // dimensions.
	    if(ori == Configuration.ORIENTATION_PORTRAIT){
	    	width = context.getResources().getDisplayMetrics().widthPixels;
			height = context.getResources().getDisplayMetrics().heightPixels;
	    }else {
			width = context.getResources().getDisplayMetrics().heightPixels;
			height = context.getResources().getDisplayMetrics().widthPixels;
		}
	    screenScale = width /720f;
		packetBitmap = GiftImageCache.getBitmap(context, imageHandle, R.drawable.pic_red_package);
		// Right edge minus half the packet width minus the right margin; the landscape value uses
		// height as the screen width.
		int baseXl = width - context.getResources().getDimensionPixelSize(R.dimen.full_screen_red_width) / 2 - context.getResources().getDimensionPixelSize(R.dimen.portrait_full_screen_red_margin_right);
		int baseXr = height - context.getResources().getDimensionPixelSize(R.dimen.full_screen_red_width) / 2 - context.getResources().getDimensionPixelSize(R.dimen.landscape_full_screen_red_margin_right);
		baseX = new int[]{baseXl,baseXr};
		// Bottom edge minus the status bar, the packet height and the bottom margin; the landscape
		// value uses width as the screen height and skips the status bar.
		int baseYl = height - DisplayUtils.getStatusBarHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.full_screen_red_height) - context.getResources().getDimensionPixelSize(R.dimen.full_screen_red_margin_bottom);
		int baseYr = width - context.getResources().getDimensionPixelSize(R.dimen.full_screen_red_height) - context.getResources().getDimensionPixelSize(R.dimen.full_screen_red_margin_bottom);
		baseY = new int[]{baseYl,baseYr};
		segmentLengths = new int[]{height/4,width*2/5};
		imageHandle = GiftImageCache.acquire();
		// The tables are built only on the first call, so later calls refresh segmentLengths and
		// the base points while offsetTable keeps the lengths from that first call.
		if (rotationTable == null) {
			rotationTable = new float[] { 115f, 105f, 95f, 80f, 98f,
					94f, 89f, 98f, 94f, 111f, 102f, 83f, 88f, 98f, 96f, 98f, 96f, 85f,
					87f, 103f, 100f, 115f, 108f, 102f, 86f, 92f, 96f, 88f, 91f, 93f,
					91f, 97f, 84f, 80f, 84f, 98f, 92f, 100f, 93f, 85f, 102f, 100f, 96f,
					84f, 95f, 96f, 98f, 97f, 103f, 91f

			, 93f, 97f, 75f, 86f, 92f, 105f };
			

			offsetTable = new int[segmentLengths.length][56];
			for (int i = 0; i < segmentLengths.length; i++) {
				// Each row holds 56 fractions of that fly type's rise, truncated by integer
				// division; a length of 480 gives 60 for 1/8 and 43 for 1/11.
				offsetTable[i] = new int[] { segmentLengths[i] * 1 / 8,
						segmentLengths[i] * 1 / 6, segmentLengths[i] * 1 / 2,
						segmentLengths[i] * 1 / 8, segmentLengths[i] * 1 / 8

						, segmentLengths[i] / 3, segmentLengths[i] * 1 / 8,
						segmentLengths[i] * 1 / 8, segmentLengths[i] * 1 / 11
						, segmentLengths[i] / 2, segmentLengths[i] * 1 / 8,
						segmentLengths[i] * 1 / 3, segmentLengths[i] * 1 / 6,
						segmentLengths[i] / 2, segmentLengths[i] * 1 / 8,
						segmentLengths[i] / 3, segmentLengths[i] * 1 / 6,
						segmentLengths[i] / 3, segmentLengths[i] * 1 / 8,
						segmentLengths[i] * 1 / 7, segmentLengths[i] * 1 / 6,
						segmentLengths[i] * 5 / 10 ,

						segmentLengths[i] * 1 / 10, segmentLengths[i] / 3,
						segmentLengths[i] / 6, segmentLengths[i] / 2,
						segmentLengths[i] * 1 / 9, segmentLengths[i] / 3,
						segmentLengths[i] * 1 / 6, segmentLengths[i] / 6,
						segmentLengths[i] * 1 / 3, segmentLengths[i] * 1 / 3,
						segmentLengths[i] * 1 / 6, segmentLengths[i] / 4,
						segmentLengths[i] / 7, segmentLengths[i] / 3,
						segmentLengths[i] * 3 / 10, segmentLengths[i] * 2 / 10,
						segmentLengths[i] / 6, segmentLengths[i] * 1 / 7,
						segmentLengths[i] * 1 / 3, segmentLengths[i] * 1 / 8,
						segmentLengths[i] / 6, segmentLengths[i] * 1 / 3,
						segmentLengths[i] * 1 / 6, segmentLengths[i] / 5,
						segmentLengths[i] * 1 / 5, segmentLengths[i] * 2 / 7,
						segmentLengths[i] * 3 / 7, segmentLengths[i] * 1 / 6,
						segmentLengths[i] * 3 / 10, segmentLengths[i] / 3,
						segmentLengths[i] / 6, segmentLengths[i] / 2,
						segmentLengths[i] * 1 / 7 };
			}

		}
	}
	
	/**
	 * Hands back the cache handle acquired in initLayout.
	 */
	public static void recycle() {
		GiftImageCache.release(imageHandle);
	}
	
	/**
	 * 是否使用琉璃钢拖尾
	 */
	public boolean useTailCurve = false;

	/**
	 * Returns unscaled milliseconds, not the timeScale-adjusted time used for lookups.
	 */
	public int getElapsed() {
		return elapsed;
	}

	@Override
	public void draw(Context context, Canvas canvas, int roomType) {
		// Draws only for room types 2 to 4 and while scaled time is under 1320; otherwise the
		// effect is marked finished.
		if(isAnimatedType(roomType) && elapsed * timeScale < frameLimit + 1200) {
			Paint paint = new Paint();
			// Maps alpha from the 0 to 1 range onto the Paint range of 0 to 255.
			paint.setAlpha((int) (computeAlpha(this,elapsed,roomType) * 255));
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setAntiAlias(true);
			Matrix m = new Matrix();
			float scaleValue = computeScale(this,elapsed);
			// Scales first, then rotates about the centre of the scaled bitmap, then translates,
			// so rotation turns the packet in place instead of swinging it around the origin.
			m.postScale(screenScale * scaleValue, screenScale * scaleValue);
			m.postRotate((float) computeAngle(this,elapsed,roomType),
					packetBitmap.getWidth() * screenScale * scaleValue / 2, packetBitmap.getHeight() * screenScale * scaleValue / 2);
			int[] offset = computeOffset(this,elapsed,roomType);
			m.postTranslate(offset[0] , offset[1]);
			canvas.drawBitmap(packetBitmap, m, paint);
			// Assumes frames 30 ms apart: elapsed counts draw calls, not wall time.
			elapsed+=30;
		} else {
			finished = true;
		}
	}

	private boolean isAnimatedType(int roomType) {
		return roomType  == 2 || roomType == 3 || roomType == 4;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}
	/**
	 * Returns the next four consecutive headings, resetting the cursor when a full group no longer
	 * fits. With 56 entries, groups start at 0, 4, …, 52 and then return to 0.
	 */
	private static float[] nextRotations() {
		float[] rotations = new float[4];
		if (rotationIndex * 4 + rotations.length - 1 >= rotationTable.length) {
			rotationIndex = 0;
		}
		for (int i = 0; i < rotations.length; i++) {
			rotations[i] = rotationTable[rotationIndex * 4 + i];
		}
		rotationIndex++;
		return rotations;

	}

	/**
	 * Same cycling as nextRotations, but it takes the same four-wide column from every fly type's
	 * row of offsetTable.
	 */
	private static int[][] nextOffsets() {

		int[][] offsets = new int[segmentLengths.length][4];
		if (offsetIndex * 4 + 4 - 1 >= offsetTable[0].length) {
			offsetIndex = 0;
		}
		for (int i = 0; i < segmentLengths.length; i++) {
			for (int j = 0; j < 4; j++) {
				offsets[i][j] = offsetTable[i][offsetIndex * 4 + j];
			}
		}
		offsetIndex++;
		return offsets;
	}

	public static RedPacketAnimation create(float timeScale) {
		float[] angles = nextRotations();
		int[][] offsets = nextOffsets();
		RedPacketAnimation anim = new RedPacketAnimation();
		anim.timeScale = timeScale;
		anim.segmentAngles = angles;
		anim.deltaY = offsets;
		anim.deltaX = new int[segmentLengths.length][4];
		anim.timeRanges = new int[2][angles.length][2];
		float[][] segments = new float[segmentLengths.length][angles.length];
		float[] segmentTotal = new float[segmentLengths.length];
		anim.angleRanges = new float[angles.length][2];
		anim.alphaRanges = new int[2][3][2];
		for (int i = 0; i < angles.length; i++) {
			float angle = angles[i];
			float actualAngle = 0f;
			// Converts a heading to a rotation: at or below 90 it becomes 90-angle (80 gives 10),
			// above 90 it becomes 450-angle (115 gives 335).
			if (anim.segmentAngles[i] <= 90) {
				actualAngle = 90 - anim.segmentAngles[i];
			} else {
				actualAngle = 360 - (anim.segmentAngles[i] - 90);
			}
			// The first segment never turns; each later segment turns from the previous segment's
			// rotation to its own.
			if (i == 0) {
				anim.angleRanges[i][0] = actualAngle;
				anim.angleRanges[i][1] = actualAngle;
			} else {
				anim.angleRanges[i][0] = anim.angleRanges[i - 1][1];
				anim.angleRanges[i][1] = actualAngle;
			}
			// 角度转为实际角度，
			for (int j = 0; j < segmentLengths.length; j++) {
				// Path length is rise divided by the sine of the heading, and deltaX is length
				// divided by the tangent, negated above 90. For example, heading 115 with rise 100
				// gives a length of about 110 and a deltaX of -51.
				if (angle > 90) {
					segments[j][i] = (float) (offsets[j][i] / Math
							.sin(Math.toRadians(180 - angle)));
					segmentTotal[j] += segments[j][i];
					anim.deltaX[j][i] = (int) (-segments[j][i] / Math.tan(Math
							.toRadians(180 - angle)));
				} else {
					segments[j][i] = (float) (offsets[j][i] / Math.sin(Math
							.toRadians(angle)));
					segmentTotal[j] += segments[j][i];
					anim.deltaX[j][i] = (int) (segments[j][i] / Math.tan(Math
							.toRadians(angle)));
				}
			}
		}
		anim.tailLinear = new float[2][2];
		anim.tailQuad = new float[2][2];

		anim.timeRanges[0][0][0] = 0;
		anim.timeRanges[1][0][0] = 0;
		// Both fly types end at 1320 ms.
		int[] end = new int[] { frameLimit + 1200, frameLimit + 1200 };
		anim.tailQuad = new float[2][2];
		// Splits 1200 ms across the segments in proportion to path length. The last segment
		// instead runs to 1320, absorbing the extra 120 ms and any rounding. Lengths 110, 100, 100
		// and 90 give [0,330], [330,630], [630,930] and [930,1320].
		for (int i = 0; i < segmentLengths.length; i++) {
			for (int j = 0; j < segments[i].length; j++) {
				if (j != 0) {
					anim.timeRanges[i][j][0] = anim.timeRanges[i][j - 1][1];
				}
				if (j == segments[i].length - 1) {
					// 最后一段
					anim.timeRanges[i][j][1] = end[i];
					if (anim.useTailCurve == true) {
						// 拖尾时间长度
						int tailLength = end[i] - anim.timeRanges[i][j][0];
						// 线性部分 x 方向每毫秒走多少像素
						float linearX = anim.deltaX[i][anim.deltaX.length - 1]
								/ (float) (1200 - anim.timeRanges[i][anim.deltaX.length - 1][0]);
						// 线性部分 y 方向每毫秒走多少像素
						float linearY = anim.deltaY[i][anim.deltaY.length - 1]
								/ (float) (1200 - anim.timeRanges[i][anim.deltaX.length - 1][0]);
						anim.tailLinear[i][0] = linearX;
						anim.tailLinear[i][1] = linearY;
						// 将加速度转化为每毫秒加速的像素数
						anim.tailQuad[i][0] = (float) ((anim.deltaX[i][anim.deltaX.length - 1] - linearX * tailLength)
								* 2 / Math.pow(tailLength, 2));
						anim.tailQuad[i][1] = (float) ((anim.deltaY[i][anim.deltaY.length - 1] - linearY * tailLength)
								* 2 / Math.pow(tailLength, 2));
					}
				} else {
					anim.timeRanges[i][j][1] = anim.timeRanges[i][j][0]
							+ (int) (segments[i][j] * 1200f
									/ segmentTotal[i]);
				}
			}
		}
		// Fades in over 0 to 300 ms, holds until half of 1320 (660 ms), then fades out by 1320.
		anim.alphaRanges[0] = new int[][]{{0,300},{300,end[0]/2},{end[0]/2,end[0]}};
		anim.alphaRanges[1] = new int[][]{{0,300},{300,end[1]/2},{end[1]/2,end[1]}};
		return anim;
	}
	/**
	 * Finds the segment holding the scaled time, sums the deltas of all earlier segments and
	 * interpolates linearly inside the current one. y is subtracted because the packet rises. A
	 * time outside every range, such as 1320 or later, leaves the result at {0,0}.
	 */
	private static int[] computeOffset(RedPacketAnimation anim, int timeMills,int roomType){
		// Room type 4 uses the portrait path (row 0); every other type uses row 1.
		int flyType = 0;
		if(roomType  == 4){
			flyType = 0;
		}else
			flyType = 1;
		int[] offset = new int[2];
		int actualTime = (int) (timeMills * anim.timeScale);
		for (int i = 0; i < anim.timeRanges[flyType].length; i++) {
			int[] range = anim.timeRanges[flyType][i];
			if (actualTime >= range[0] && actualTime < range[1]) {
				//到达某个角度
				if (i > 0) {
					int totalYOut = 0;
					int totalXOut = 0;
					for (int ii = 0; ii < i; ii++) {
						totalXOut += anim.deltaX[flyType][ii];
						totalYOut += anim.deltaY[flyType][ii];
					}
					if(i == anim.timeRanges[0].length -1 && anim.useTailCurve == true){
						// The tail uses s = t(v + a·t/2), measured from the segment start.
						offset[1] = (int)((-(actualTime - range[0]) * (anim.tailLinear[flyType][1] + anim.tailQuad[flyType][1] * (actualTime - range[0]) /2) + baseY[flyType] - totalYOut));
						float atributX = (actualTime - range[0])
								* (anim.tailLinear[flyType][0] + anim.tailQuad[flyType][0]
										* (actualTime - range[0]) / 2);
						offset[0] = (int) (baseX[flyType] + atributX + totalXOut);
						break;
					}else {
						// Uses integer arithmetic: with deltaY 100, range [330,630] and time 480,
						// the rise within the segment is 100*150/300 = 50.
						offset[1] = (-anim.deltaY[flyType][i] * (actualTime - range[0])
								/ (range[1] - range[0]) + baseY[flyType] - totalYOut);
						int atributX = (anim.deltaX[flyType][i] * (actualTime - range[0])
								/ (range[1] - range[0]));
						offset[0] = baseX[flyType] + atributX + totalXOut;
						break;
					}

				} else {
					offset[1] = (-anim.deltaY[flyType][i] * (actualTime - range[0])
							/ (range[1] - range[0]) + baseY[flyType]);
					int attributX = (anim.deltaX[flyType][i] * (actualTime - range[0])
							/ (range[1] - range[0]));
					offset[0] = baseX[flyType] + attributX;
					break;
				}
			}
		}
		return offset;
	}
	
	/**
	 * 查询红包的旋转角度。
	 * @param timeMills 第几毫秒。
	 * @return 旋转角度（0~360度），不在任何时间区间内时返回0。
	 */
	private static double computeAngle(RedPacketAnimation anim, int timeMills, int roomType)
	{
		// Uses the same fly-type choice as computeOffset, though angleRanges is shared by both
		// rows.
		int flyType = 0;
		if(roomType  == 4){
			flyType = 0;
		}else
			flyType = 1;
		float result = 0f;
		int actualTime = (int) (timeMills * anim.timeScale); // 用整数比较更安全，否则难以分清not land、in air和land的状态转移时刻。
		for (int i = 0; i < anim.timeRanges[flyType].length; i++)
		{
			int[] range = anim.timeRanges[flyType][i]; // 每段飞行的时间区间(start, stop)
			if (actualTime >= range[0] && actualTime < range[1])
			{
				float startAngle = anim.angleRanges[i][0];
				float endAngle = anim.angleRanges[i][1];
				// This includes the case startAngle = stopAngle, in which case rotation angle is zero.
				if(startAngle>270){
					if(endAngle>270){
						result = (endAngle - startAngle) * (actualTime - range[0]) / (range[1] - range[0]) + startAngle;						
					}
					else{
	                    result = (endAngle + 360 - startAngle) * (actualTime - range[0]) / (range[1] - range[0]) + startAngle;
	                    if(result >= 360) result = result - 360;
					}
				}
				else{
					if(endAngle>270){
	                    result = startAngle - (360 - endAngle + startAngle) * (actualTime - range[0]) / (range[1] - range[0]);
	                    if(result < 0) result = result + 360;
					}
					else{
						result = (endAngle - startAngle) * (actualTime - range[0]) / (range[1] - range[0]) + startAngle;
					}					
				}
				break;
			}
		}
		return result;
	}
	/**
	 * 查询红包的缩放比例。
	 * @param timeMills 第几毫秒。
	 * @return 利用scaleValues关键帧插值得到的缩放比例。
	 */
	private static float computeScale(RedPacketAnimation anim, int timeMills)
	{
		// Interpolates linearly: at 250 ms the scale is 0 + 1*250/500 = 0.5, and from 500 ms on no
		// range matches, so 1 is returned.
		int actualTime = (int) (timeMills * anim.timeScale);
		float result = 1;
		for (int i = 0; i < RedPacketAnimation.scaleRanges.length; i++)
		{
			for (int j = 0; j < RedPacketAnimation.scaleRanges[i].length; j++)
			{
				if (actualTime >= RedPacketAnimation.scaleRanges[i][0]
						&& actualTime < RedPacketAnimation.scaleRanges[i][1])
				{
					result = RedPacketAnimation.scaleValues[i][0]
							+ (RedPacketAnimation.scaleValues[i][1] - RedPacketAnimation.scaleValues[i][0]) * (actualTime - RedPacketAnimation.scaleRanges[i][0])
							/ (RedPacketAnimation.scaleRanges[i][1] - RedPacketAnimation.scaleRanges[i][0]);
					break;

				}
			}
		}
		return result;
	}
	/**
	 * 查询红包的透明度。
	 * @param timeMills 第几毫秒。
	 * @return alpha见alphaKeys定义里利用关键帧插值得到的透明度。
	 */
	private static float computeAlpha(RedPacketAnimation anim, int timeMills,int roomType)
	{
		// Uses alphaKeys[i] for the i-th phase: alpha is 0.5 at 150 ms and again at 990 ms,
		// halfway through 660 to 1320; outside every range it stays 1.
		int flyType = 0;
		if(roomType  == 4){
			flyType = 0;
		}else
			flyType = 1;
		int actualTime = (int) (timeMills * anim.timeScale);
		float alpha = 1;
		for (int i = 0; i < anim.alphaRanges[flyType].length; i++)
		{
			for (int j = 0; j < anim.alphaRanges[flyType][i].length; j ++)
			{
				if (actualTime >= anim.alphaRanges[flyType][i][0]
						&& actualTime < anim.alphaRanges[flyType][i][1])
				{
				alpha = RedPacketAnimation.alphaKeys[i][0]
				    + (RedPacketAnimation.alphaKeys[i][1] - RedPacketAnimation.alphaKeys[i][0]) * (actualTime - anim.alphaRanges[flyType][i][0])
				    / (anim.alphaRanges[flyType][i][1] - anim.alphaRanges[flyType][i][0]);
				break;
				}
			}
		}
		return alpha;
	}

}
