/*
 * Contract for drawing one bitmap of an animation frame at x, y on a canvas.
 */
package cn.v6.sixrooms.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public interface FrameDrawer {
	public void draw(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int frameIndex, int particleType);
}
