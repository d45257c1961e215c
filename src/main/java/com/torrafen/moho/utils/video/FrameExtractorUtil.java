package com.torrafen.moho.utils.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

/**
 * Takes single frames from one local video file. Each call opens the file, reads the frame nearest
 * to the time and closes it again, so calls may come from any thread.
 */
public class FrameExtractorUtil {
    private static final String TAG = "FrameExtractorUtil";

    private final String path;

    public FrameExtractorUtil(String path) {
        this.path = path;
    }

    /**
     * Reads the frame at {@code time} milliseconds and hands it to the callback on the calling
     * thread. A frame that cannot be read is skipped, so the callback only sees bitmaps.
     */
    public void extractFrame(long time, FrameCallback callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null && callback != null) {
                callback.onFrame(bitmap, time);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "no frame at " + time + " ms of " + path + ": " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
