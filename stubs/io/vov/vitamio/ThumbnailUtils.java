// Stand-in for Vitamio's ThumbnailUtils (Vitamio is not served): hands on to Android's own, whose kinds
// (1 = MINI_KIND, 3 = MICRO_KIND) are the same.
package io.vov.vitamio;

import android.content.Context;
import android.graphics.Bitmap;

public class ThumbnailUtils {

    public static Bitmap createVideoThumbnail(Context ctx, String filePath, int kind) {
        return android.media.ThumbnailUtils.createVideoThumbnail(filePath, kind);
    }
}
