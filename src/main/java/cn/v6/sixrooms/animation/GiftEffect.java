/*
 * Drawable effect polled by the render loop each frame until it reports finished.
 */
package cn.v6.sixrooms.animation;

import android.content.Context;
import android.graphics.Canvas;

public interface GiftEffect {
    public void draw(Context context, Canvas canvas, int particleType);

    public boolean isFinished();

}
