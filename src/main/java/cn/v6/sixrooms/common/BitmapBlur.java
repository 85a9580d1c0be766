/*
 * Blurs bitmaps with a stack blur. stackBlur copies its input and first runs a sliding weighted
 * window along each row, storing the red, green and blue results in separate arrays. It then runs
 * the same window down each column of those arrays and writes the result back with the original
 * alpha kept. applyBlurToView first shrinks the source by blurFactor so the blur works on fewer
 * pixels. It then blurs the small copy and shows the result on the given view.
 */
package cn.v6.sixrooms.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class BitmapBlur {

	/**
	 * Returns null when radius is below 1. Otherwise it returns a new mutable bitmap and recycles
	 * the original, so callers must not use the passed bitmap afterwards.
	 */
	public static Bitmap stackBlur(Bitmap original, int radius) {
		int w, h, wm, hm, wh, div, divsum;
		int x, y, p, yp;
		int rsum, gsum, bsum;
		int routsum, rinsum, goutsum, ginsum, boutsum, binsum;
		int yi, yw;
		int[] r, g, b, vmin, dv;
		int[][] stack;
		int stackPointer, stackStart, i;
		
		Bitmap bitmap = original.copy(original.getConfig(), true);

		if (radius < 1) {
			return (null);
		}

		w = bitmap.getWidth();
		h = bitmap.getHeight();

		int[] pix = new int[w * h];
		Logger.error("pix", w+" "+h+" "+pix.length);
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);

		wm = w - 1;
		hm = h - 1;
		wh = w * h;
		// Worked example with radius 2: div is 5, divsum is (6>>1) squared, which is 9, and dv
		// holds 2304 entries with dv[i] = i/9. The window weights offset-|i| for i = -2..2 are
		// 1,2,3,2,1, which also sum to 9. So a weighted channel sum is at most 255*9 = 2295 and
		// always indexes inside dv.
		div = radius + radius + 1;

		r = new int[wh];
		g = new int[wh];
		b = new int[wh];

		vmin = new int[Math.max(w, h)];

		divsum = (div + 1) >> 1;
		divsum *= divsum;

		dv = new int[256 * divsum];
		for (i = 0; i < 256 * divsum; i++) {
			dv[i] = (i / divsum);
		}

		stack = new int[div][3];

		int offset = radius + 1;
		yw = yi = 0;
		for (y = 0; y < h; y++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
			for (i = -radius; i <= radius; i++) {
				// Clamping the column to [0, wm] repeats the row's first pixel for window slots
				// left of the edge. It also keeps very narrow rows in range.
				p = pix[yi + Math.min(wm, Math.max(i, 0))];
				stack[i + radius][0] = (p & 0xff0000) >> 16;
				stack[i + radius][1] = (p & 0xff00) >> 8;
				stack[i + radius][2] = p & 0xff;

				rsum += stack[i + radius][0] * (offset - Math.abs(i));
				gsum += stack[i + radius][1] * (offset - Math.abs(i));
				bsum += stack[i + radius][2] * (offset - Math.abs(i));

				// The "in" sums hold the left half of the window plus the center (i <= 0). The
				// "out" sums hold the right half. Together they let each step shift all weights by
				// one without re-summing the window.
				if (i > 0) {
					routsum += stack[i + radius][0];
					goutsum += stack[i + radius][1];
					boutsum += stack[i + radius][2];
				} else {
					rinsum += stack[i + radius][0];
					ginsum += stack[i + radius][1];
					binsum += stack[i + radius][2];
				}
			}

			stackPointer = radius;

			// Each step stores the current averages, then slides the window one pixel right by
			// updating the running sums in a fixed order.
			for (x = 0; x < w; x++) {
				//color
				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];

				// Moving right lowers the weight of every pixel at or left of the center by one,
				// which removes rinsum once.
				rsum -= rinsum;
				gsum -= ginsum;
				bsum -= binsum;

				// 窗口中最旧的一格，由新像素替换
				stackStart = (stackPointer - radius + div) % div;

				rinsum -= stack[stackStart][0];
				ginsum -= stack[stackStart][1];
				binsum -= stack[stackStart][2];

				// The incoming column depends only on x, so it is computed on the first row and
				// reused by every later row. It is clamped to wm so the right edge pixel repeats.
				if (y == 0) {
					vmin[x] = Math.min(x + radius + 1, wm);
				}

				p = pix[yw + vmin[x]];
				stack[stackStart][0] = (p & 0xff0000) >> 16;
				stack[stackStart][1] = (p & 0xff00) >> 8;
				stack[stackStart][2] = p & 0xff;

				routsum += stack[stackStart][0];
				goutsum += stack[stackStart][1];
				boutsum += stack[stackStart][2];

				// After the new pixel joins the right half, adding routsum raises the weight of
				// every right-side pixel by one.
				rsum += routsum;
				gsum += goutsum;
				bsum += boutsum;

				stackPointer = (stackPointer + 1) % div;
				stackPointer = stackPointer % div;

				// The pixel that becomes the new center moves from the out sums to the in sums.
				rinsum += stack[stackPointer][0];
				ginsum += stack[stackPointer][1];
				binsum += stack[stackPointer][2];

				routsum -= stack[stackPointer][0];
				goutsum -= stack[stackPointer][1];
				boutsum -= stack[stackPointer][2];

				yi++;
			}
			yw += w;
		}
		// The vertical pass reads the row-blurred r, g and b arrays, so both directions are
		// blurred before the write back.
		for (x = 0; x < w; x++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
			// yp starts radius rows above the top, and Math.max(0, yp) maps those rows onto row 0.
			yp = -radius * w;
			for (i = -radius; i <= radius; i++) {
				yi = Math.max(0, yp) + x;

				stack[i + radius][0] = r[yi];
				stack[i + radius][1] = g[yi];
				stack[i + radius][2] = b[yi];
				
				rsum += r[yi] * (offset - Math.abs(i));
				gsum += g[yi] * (offset - Math.abs(i));
				bsum += b[yi] * (offset - Math.abs(i));

				if (i > 0) {
					routsum += stack[i + radius][0];
					goutsum += stack[i + radius][1];
					boutsum += stack[i + radius][2];
				} else {
					rinsum += stack[i + radius][0];
					ginsum += stack[i + radius][1];
					binsum += stack[i + radius][2];
				}

				// yp stops advancing once i reaches hm, so images shorter than the window reuse
				// their last row.
				if (i < hm) {
					yp += w;
				}
			}
			yi = x;
			stackPointer = radius;
			for (y = 0; y < h; y++) {
				// Preserve alpha channel: ( 0xff000000 & pix[yi] )
				pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16)
						| (dv[gsum] << 8) | dv[bsum];

				rsum -= rinsum;
				gsum -= ginsum;
				bsum -= binsum;

				stackStart = (stackPointer - radius + div) % div;
				rinsum -= stack[stackStart][0];
				ginsum -= stack[stackStart][1];
				binsum -= stack[stackStart][2];

				if (x == 0) {
					// vmin now holds the pixel offset of the incoming row y+radius+1, already
					// multiplied by w and clamped to the last row. It is filled during column 0
					// and reused by the later columns.
					vmin[y] = Math.min(y + offset, hm) * w;
				}
				
				p = x + vmin[y];

				stack[stackStart][0] = r[p];
				stack[stackStart][1] = g[p];
				stack[stackStart][2] = b[p];

				routsum += stack[stackStart][0];
				goutsum += stack[stackStart][1];
				boutsum += stack[stackStart][2];

				rsum += routsum;
				gsum += goutsum;
				bsum += boutsum;

				stackPointer = (stackPointer + 1) % div;

				rinsum += stack[stackPointer][0];
				ginsum += stack[stackPointer][1];
				binsum += stack[stackPointer][2];

				routsum -= stack[stackPointer][0];
				goutsum -= stack[stackPointer][1];
				boutsum -= stack[stackPointer][2];

				yi += w;
			}
		}

		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
	

		original.recycle();
		return (bitmap);
	}	
	
	/**
	 * Returns null, and leaves the view unchanged, when source is null or recycled or when
	 * blurredView is null.
	 */
	public static Bitmap applyBlurToView(Bitmap source,View blurredView,float radius,float blurFactor){
		Bitmap blurred=null;
		
        if((source!=null)&&!source.isRecycled()&&(blurredView!=null)){
                // The overlay is source size divided by blurFactor, truncated. For example,
                // 720x1280 with factor 8 gives 90x160.
                Bitmap overlay = Bitmap.createBitmap((int) (source.getWidth()/blurFactor),  
                  (int) (source.getHeight()/blurFactor), Bitmap.Config.RGB_565);  
  
                Canvas canvas = new Canvas(overlay);  
                canvas.translate(0f, 0f);  
                // Scaling the canvas draws the whole source into the smaller overlay. The bitmap
                // filter flag smooths the downscale.
                canvas.scale(1f / blurFactor, 1f / blurFactor);  
                Paint paint = new Paint();  
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);  
                canvas.drawBitmap(source, 0, 0, paint);  
                
                // The radius is truncated, so 0.9 becomes 0. In that case stackBlur returns null
                // and the view is given null. Otherwise stackBlur recycles the overlay, and source
                // itself is left untouched.
                blurred=stackBlur(overlay,(int)radius);
		        if(blurredView instanceof ImageView){
		        	((ImageView) blurredView).setImageBitmap(blurred);
		       	}else{
		                blurredView.setBackgroundDrawable(new BitmapDrawable(blurred));
		        }

        }
        return blurred;
	}
}
