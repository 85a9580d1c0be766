/*
 * Plays a timed set of sprite and text animations onto a Canvas, moving forward one 30 ms step per
 * draw call. The owner calls draw each frame. draw picks the BeanAnimation entries visible at the
 * current elapsed time. For each one, drawAnimation asks the static compute helpers for position,
 * alpha, scale, frame id and scale offset at that time, then draws a bitmap through a Matrix,
 * hands it to the entry's frameDrawer, or draws text runs. Bitmaps come from GiftImageCache keyed
 * by handle, and once elapsed reaches duration, finished is set and draw does nothing more.
 */
package cn.v6.sixrooms.animation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.BeanAnimation;
import cn.v6.sixrooms.cache.GiftImageCache;

import java.util.ArrayList;

public class AnimationPlayer {

	/**
	 * Milliseconds played so far; it grows by 30 per draw call and is the time input to every
	 * compute helper.
	 */
	private int elapsed = 0;
	/**
	 * Playback length in ms; advance sets finished once elapsed reaches it.
	 */
	private int duration;
	/**
	 * Passed to GiftImageCache with every bitmap lookup.
	 */
	private int handle = 0;
	private ArrayList<BeanAnimation> animations = null;
	/**
	 * Set only by advance; once true, draw returns at once and elapsed stops growing.
	 */
	private boolean finished = false;
	/**
	 * Handed to GiftImageCache.loadBitmap when an entry has a drawableUrl.
	 */
	ImageLoadListener loader = null;

	/**
	 * Keeps the caller's list itself, so the scroll step in draw writes into the caller's beans.
	 */
	public AnimationPlayer(ImageLoadListener loader,
			ArrayList<BeanAnimation> animations, int duration, int handle) {
		this.loader = loader;
		this.duration = duration;
		this.handle = handle;
		this.animations = animations;
	}

	public int getElapsed() {
		return elapsed;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public ImageLoadListener getLoader() {
		return loader;
	}

	public ArrayList<BeanAnimation> getAnimations() {
		return animations;
	}

	public boolean isFinished() {
		return finished;
	}

	// 计算x值
	private static int computeTranslateX(Context mContext,
			BeanAnimation mAnimation, int elapsed, int orient) {
		// Starts from the base translateX and adds a linear share of translateXInfo[i] for the
		// first segment containing elapsed. With a repeat period (distanceShowInfo > 0), segments
		// are shifted into the current cycle: period 1000 and elapsed 2350 give index 2, so
		// segment {200,600} spans 2200..2600 and adds 150 * info / 400 in integer math.
		// translateXInfo needs an entry for each time segment.
		int translateX = mAnimation.translateX;
		if (mAnimation.translateXTime != null) {
			int index;
			if (mAnimation.distanceShowInfo > 0) {
				index = elapsed / mAnimation.distanceShowInfo;
			} else {
				index = 0;
			}
			for (int i = 0; i < mAnimation.translateXTime.length; i++) {
				int start = index * mAnimation.distanceShowInfo;
				int[] time = mAnimation.translateXTime[i];
				start = time[0] + start;
				int end = index * mAnimation.distanceShowInfo;
				end = time[1] + end;
				if (start <= elapsed && elapsed < end) {
					translateX += ((elapsed - start) * mAnimation.translateXInfo[i]
							/ (time[1] - time[0]));
					if (mAnimation.translateXOffset != null) {
						translateX += mAnimation.translateXOffset[i];
					}
					break;
				}
			}
		}
		// The landscape shift is added whether or not a segment matched.
		if (orient == Configuration.ORIENTATION_LANDSCAPE) {
			translateX += mAnimation.offsetLandX;
		}
		return translateX;
	}

	// 计算y值
	private static int computeTranslateY(Context mContext,
			BeanAnimation mAnimation, int elapsed, int orient) {
		// Same segment walk as computeTranslateX, applied to the Y fields.
		int translateY = mAnimation.translateY;
		if (mAnimation.translateYTime != null) {
			int index;
			if (mAnimation.distanceShowInfo > 0) {
				index = elapsed / mAnimation.distanceShowInfo;
			} else {
				index = 0;
			}
			for (int i = 0; i < mAnimation.translateYTime.length; i++) {
				int start = index * mAnimation.distanceShowInfo;
				int[] time = mAnimation.translateYTime[i];
				start = time[0] + start;
				int end = index * mAnimation.distanceShowInfo;
				end = time[1] + end;
				if (start <= elapsed && elapsed < end) {
					translateY += ((elapsed - start) * mAnimation.translateYInfo[i]
							/ (time[1] - time[0]));
					if (mAnimation.translateYOffset != null) {
						translateY += mAnimation.translateYOffset[i];
					}
					break;
				}
			}
		}
		if (orient == Configuration.ORIENTATION_LANDSCAPE) {
			translateY += mAnimation.offsetLandY;
		}
		return translateY;
	}

	// 计算透明度
	private static int computeAlpha(BeanAnimation mAnimation, int elapsed) {
		// Same segment walk, starting from the base alpha.
		int value = mAnimation.alpha;
		if (mAnimation.alphaTime != null) {
			int index;
			if (mAnimation.distanceShowInfo > 0) {
				index = (int) (elapsed / mAnimation.distanceShowInfo);
			} else {
				index = 0;
			}
			for (int i = 0; i < mAnimation.alphaTime.length; i++) {
				int start = index * mAnimation.distanceShowInfo;
				int[] time = mAnimation.alphaTime[i];
				start = time[0] + start;
				int end = index * mAnimation.distanceShowInfo;
				end = time[1] + end;
				if (start <= elapsed && elapsed < end) {
					// A zero base alpha with a negative step does not interpolate; the value is
					// set to fully opaque 255 instead.
					if (value != 0 || mAnimation.alphaArray[i] >= 0) {
						value += (elapsed - start) * mAnimation.alphaArray[i]
								/ (time[1] - time[0]);
						if (mAnimation.alphaOffset != null) {
							value += mAnimation.alphaOffset[i];
						}
					} else {
						value = 255;
					}
					break;
				}
			}
		}
		return value;
	}

	// 计算宽度变化
	private static float computeScaleW(BeanAnimation mAnimation, int elapsed,
			int orient) {
		float scaleW;
		// In landscape, a non-negative landScaleW replaces scaleW as the base; a negative one
		// means there is no landscape value.
		if (orient == Configuration.ORIENTATION_LANDSCAPE
				&& mAnimation.landScaleW >= 0) {
			scaleW = mAnimation.landScaleW;
		} else {
			scaleW = mAnimation.scaleW;
		}
		// The guard tests scaleWInfo but the loop reads scaleWTime, so both must be set together.
		if (mAnimation.scaleWInfo != null) {
			int index;
			if (mAnimation.distanceShowInfo > 0) {
				index = (int) (elapsed / mAnimation.distanceShowInfo);
			} else {
				index = 0;
			}
			for (int i = 0; i < mAnimation.scaleWTime.length; i++) {
				int start = index * mAnimation.distanceShowInfo;
				int[] time = mAnimation.scaleWTime[i];
				start = time[0] + start;
				int end = index * mAnimation.distanceShowInfo;
				end = time[1] + end;
				if (start <= elapsed && elapsed < end) {
					scaleW += ((elapsed - start) * mAnimation.scaleWInfo[i])
							/ (time[1] - time[0]);
					if (mAnimation.scaleWOffset != null) {
						scaleW += mAnimation.scaleWOffset[i];
					}
					break;
				}
			}
		}
		return scaleW;
	}

	// 计算高度变化
	private static float computeScaleH(BeanAnimation mAnimation, int elapsed,
			int orient) {
		// Mirrors computeScaleW for the height fields.
		float scaleH;
		if (orient == Configuration.ORIENTATION_LANDSCAPE
				&& mAnimation.landScaleH >= 0) {
			scaleH = mAnimation.landScaleH;
		} else {
			scaleH = mAnimation.scaleH;
		}
		if (mAnimation.scaleHInfo != null) {
			int index;
			if (mAnimation.distanceShowInfo > 0) {
				index = (int) (elapsed / mAnimation.distanceShowInfo);
			} else {
				index = 0;
			}
			for (int i = 0; i < mAnimation.scaleHTime.length; i++) {
				int start = index * mAnimation.distanceShowInfo;
				int[] time = mAnimation.scaleHTime[i];
				start = time[0] + start;
				int end = index * mAnimation.distanceShowInfo;
				end = time[1] + end;
				if (start <= elapsed && elapsed < end) {
					scaleH += ((elapsed - start) * mAnimation.scaleHInfo[i])
							/ (time[1] - time[0]);
					if (mAnimation.scaleHOffset != null) {
						scaleH += mAnimation.scaleHOffset[i];
					}
					break;
				}
			}
		}
		return scaleH;
	}

	// 计算帧动画图片ID
	private static int computeDrawableId(BeanAnimation mAnimation, int elapsed) {
		// -1 is returned when drawableTime is set but no segment contains elapsed, which makes
		// drawAnimation skip the bitmap path.
		int drawableId = -1;
		if (mAnimation.drawableTime != null) {
			int index;
			if (mAnimation.distanceShowInfo > 0) {
				index = elapsed / mAnimation.distanceShowInfo;
			} else {
				index = 0;
			}
			for (int i = 0; i < mAnimation.drawableTime.length; i++) {
				int start = index * mAnimation.distanceShowInfo;
				int[] time = mAnimation.drawableTime[i];
				start = time[0] + start;
				int end = index * mAnimation.distanceShowInfo;
				end = time[1] + end;
				if (start <= elapsed && elapsed < end) {
					// The frame index walks the segment's frame list drawableFps times over the
					// segment: 4 frames, fps 2, segment 0..1000 and elapsed 300 give 300*4*2/1000
					// = 2, and 2 modulo 4 is 2.
					int dIndex = ((elapsed - start)
							* mAnimation.drawableArray[i].length
							* mAnimation.drawableFps / (time[1] - time[0]))
							% mAnimation.drawableArray[i].length;
					drawableId = mAnimation.drawableArray[i][dIndex];
					break;
				}
			}
		} else {
			drawableId = mAnimation.drawableId;
		}

		return drawableId;
	}

	/**
	 * 计算缩放的偏移量
	 */
	private float[] computeScaleOffset(BeanAnimation mAnimation, int elapsed) {
		// Returns {dx, dy} as fractions of the bitmap size, which drawAnimation multiplies by
		// width and height; both stay 0 when no segment matches.
		float[] scaleOffset = new float[2];

		int index;
		if (mAnimation.scaleOffsetTime != null) {
			if (mAnimation.distanceShowInfo > 0) {
				index = elapsed / mAnimation.distanceShowInfo;
			} else {
				index = 0;
			}
			for (int i = 0; i < mAnimation.scaleOffsetTime.length; i++) {
				int start = index * mAnimation.distanceShowInfo;
				int[] time = mAnimation.scaleOffsetTime[i];
				start = time[0] + start;
				int end = index * mAnimation.distanceShowInfo;
				end = time[1] + end;
				if (start <= (elapsed) && (elapsed) < end) {
					if (mAnimation.scaleDx != null) {
						// elapsed minus the cycle start minus time[0] equals elapsed - start, so
						// this is scaleDx[i] times the fraction of the segment already passed.
						scaleOffset[0] = mAnimation.scaleDx[i]
								* ((elapsed - index
										* mAnimation.distanceShowInfo) - mAnimation.scaleOffsetTime[i][0])
								/ (mAnimation.scaleOffsetTime[i][1] - mAnimation.scaleOffsetTime[i][0]);
					}
					if (mAnimation.scaleDy != null) {
						scaleOffset[1] = mAnimation.scaleDy[i]
								* ((elapsed - index
										* mAnimation.distanceShowInfo) - mAnimation.scaleOffsetTime[i][0])
								/ (mAnimation.scaleOffsetTime[i][1] - mAnimation.scaleOffsetTime[i][0]);
					}
					break;
				}
			}

		}
		return scaleOffset;
	}

	// 绘制动画
	private void drawAnimation(Context mContext, Canvas canvas,
			BeanAnimation mAnimation, int orient) {
		if (orient == Configuration.ORIENTATION_LANDSCAPE
				&& !mAnimation.isShowInLand) {
			return;
		}
		int drawableId = computeDrawableId(mAnimation, elapsed);
		int translateX = computeTranslateX(mContext, mAnimation, elapsed, orient);
		int translateY = computeTranslateY(mContext, mAnimation, elapsed, orient);
		int alpha = computeAlpha(mAnimation, elapsed);
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		// Ids of zero or below, including -1 from computeDrawableId, fall through to the text
		// branch.
		if (drawableId > 0) {
			float degrees = mAnimation.degrees;
			Bitmap bitmap;
			if (TextUtils.isEmpty(mAnimation.drawableUrl)) {
				bitmap = GiftImageCache.getBitmap(mContext,
						handle, drawableId);
			} else {
				bitmap = GiftImageCache.loadBitmap(mContext,
						loader, handle,
						mAnimation.drawableUrl);
				// When the URL image is not available, the id-based bitmap is drawn in its place.
				if (bitmap == null) {
					bitmap = GiftImageCache.getBitmap(mContext,
							handle,
							drawableId);
				}
			}
			if (mAnimation.frameDrawer != null) {
				int offsetLandX = 0;
				int offsetLandY = 0;
				if (orient == Configuration.ORIENTATION_LANDSCAPE) {
					offsetLandX = mAnimation.offsetLandX;
					offsetLandY = mAnimation.offsetLandY;
				}
				// The frame drawer positions the bitmap itself; only the landscape offsets and the
				// time are passed, not the computed translateX and translateY.
				mAnimation.frameDrawer.draw(canvas, paint, bitmap,
						offsetLandX, offsetLandY, elapsed, orient);

			} else {
				float scaleW = 1;
				float scaleH = 1;
				// Gift entries are stretched to GiftDisplaySize regardless of their own scale
				// fields.
				if (mAnimation.isGift) {
					scaleW = (float) GiftDisplaySize.getWidth()
							/ (float) bitmap.getWidth();
					scaleH = (float) GiftDisplaySize.getHeight()
							/ (float) bitmap.getHeight();
				} else {
					scaleW = computeScaleW(mAnimation, elapsed, orient);
					scaleH = computeScaleH(mAnimation, elapsed, orient);
				}
				// Keeps scaling centered by shifting by half the size change: width 100, base
				// scaleW 1 and current 1.5 move X by 0.5*100*(1-1.5) = -25.
				if (mAnimation.scaleInCenter) {
					if (mAnimation.scaleWInfo != null) {
						translateX = (int) (translateX + 0.5f * bitmap
								.getWidth() * (mAnimation.scaleW - scaleW));
					}
					if (mAnimation.scaleHInfo != null) {
						translateY = (int) (translateY + 0.5f * bitmap
								.getHeight() * (mAnimation.scaleH - scaleH));
					}
				}

				float[] scaleOffset = computeScaleOffset(mAnimation, elapsed);
				translateX = (int) (translateX
						+ scaleOffset[0] * bitmap.getWidth());
				translateY = (int) (translateY
						+ scaleOffset[1] * bitmap.getHeight());
				// Order matters: scale first, then rotate about the center of the scaled bitmap,
				// then move to the final position.
				Matrix matrix = new Matrix();
				matrix.postScale(scaleW, scaleH);
				matrix.postRotate(degrees, scaleW * bitmap.getWidth() / 2,
						scaleH * bitmap.getHeight() / 2);
				matrix.postTranslate(translateX, translateY);
				canvas.drawBitmap(bitmap, matrix, paint);
			}
		} else if (mAnimation.text != null) {
			float px = 0.0f;
			// Runs are drawn left to right on one baseline, each starting where the previous run's
			// measured width ends; text, fontSize and color need matching lengths.
			for (int i = 0; i < mAnimation.text.length; i++) {
				if (mAnimation.bold) {
					paint.setTypeface(Typeface.DEFAULT_BOLD);
				}
				paint.setTextSize(mAnimation.fontSize[i]);
				paint.setColor(blendColor(mAnimation.color[i], alpha));
				canvas.drawText(mAnimation.text[i], translateX + px,
						translateY, paint);
				px += paint.measureText(mAnimation.text[i]);
			}
		}
	}

	/**
	 * Builds an ARGB int from the RGB of colorStr and the given alpha. For strings longer than
	 * seven characters, such as #AARRGGBB, the parsed color shifted right 24 bits is added to the
	 * alpha. An unparsable string makes Color.parseColor throw, and draw catches that.
	 */
	private int blendColor(String colorStr, int alpha) {
		int a = alpha;
		if (colorStr.length() > 7) {
			a += Color.parseColor(colorStr) >> 24;
		}

		int r = (Color.parseColor(colorStr) >> 16) & 0xFF;
		int g = (Color.parseColor(colorStr) >> 8) & 0xFF;
		int b = (Color.parseColor(colorStr) >> 0) & 0xFF;

		return a << 24 | r << 16 | g << 8 | b;
	}

	public void advance() {
		// Each step is a fixed 30 ms, independent of real frame timing.
		elapsed = (int) (elapsed + 30L);
		if (elapsed >= duration)
			finished = true;
	}

	/**
	 * Draws every entry visible at the current elapsed time, then advances one step in finally, so
	 * time moves on even after an exception or the early return inside the try. Once finished, it
	 * returns before the try and time stops.
	 */
	public void draw(Context context,Canvas canvas,int orientation) {
		if (finished) {
			return;
		}
		int size = animations.size();
		try {
			if (elapsed < 0) {
				return;// 未达到开始时间
			}
			for (int i = 0; i < size; i++) {
				BeanAnimation mAnimation = animations.get(i);
				// 滚动
				if (mAnimation.scrollTime != null) {
					if (elapsed >= mAnimation.scrollTime[0]
							&& elapsed < mAnimation.scrollTime[1]) {
						// Moves the bean's own translateY each step, about scrollY[0] in total
						// over the window; the change stays in the shared bean.
						mAnimation.translateY = (int) (mAnimation.translateY + 30L
								* mAnimation.scrollY[0] / (mAnimation.scrollTime[1] - mAnimation.scrollTime[0]));
					}
				}
				// 总控显示时间
				if (mAnimation.showTime != null) {
					// When showTime is present, it is the only visibility gate, and the looping
					// settings below are ignored.
					if (elapsed >= mAnimation.showTime[0]
							&& elapsed < mAnimation.showTime[1]) {
						drawAnimation(context, canvas, mAnimation,orientation);
					}
				}
				// 循环显示 显示时间和停止时间
				else if (mAnimation.distanceShowInfo > 0) {
					// Position within the current cycle: period 1000 and elapsed 2350 give 350;
					// the entry is visible only in the first runTime ms of each cycle.
					int dis = elapsed % mAnimation.distanceShowInfo;
					if (dis < mAnimation.runTime) {
						// 循环显示走显示时间
						if (mAnimation.distanceShowTime != null) {
							if (dis >= mAnimation.distanceShowTime[0]
									&& dis < mAnimation.distanceShowTime[1]) {
								drawAnimation(context, canvas, mAnimation,orientation);
							}
						} else {
							drawAnimation(context, canvas, mAnimation,orientation);
						}
					}
				} else {
					drawAnimation(context, canvas, mAnimation,orientation);
				}
			}
		} catch (Exception e) {
			// An exception skips the remaining entries for this frame only.
			e.printStackTrace();
		}finally {
			advance();
		}
	}
}
