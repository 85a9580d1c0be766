// Stand-in for Vitamio's ThumbnailUtils (Vitamio is not served): the frame in the middle of the video, through
// Android's MediaMetadataRetriever; the micro kind (3) cut to 96 x 96 like Android's own.
package io.vov.vitamio;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class ThumbnailUtils {

    private static final int MICRO_KIND = 3;

    public static Bitmap createVideoThumbnail(Context ctx, String filePath, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            bitmap = retriever.getFrameAtTime(duration == null ? -1 : Long.parseLong(duration) * 1000 / 2);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing to free
            }
        }
        if (bitmap == null || kind != MICRO_KIND)
            return bitmap;
        return android.media.ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
