/*
 * Callback receiving a downloaded bitmap with its request id and URL.
 */
package cn.v6.sixrooms.animation;

import android.graphics.Bitmap;

public interface ImageLoadListener {
// - - - - - - - - - - - - Interfaces - - - - - - - - - - - - 

    public void onImageLoaded(int id, String URL, Bitmap pic);
}
