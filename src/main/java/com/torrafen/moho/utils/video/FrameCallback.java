package com.torrafen.moho.utils.video;

import android.graphics.Bitmap;

/**
 * Receives one frame taken from a video by FrameExtractorUtil, with the time it was taken at in
 * milliseconds.
 */
public interface FrameCallback {
    void onFrame(Bitmap bitmap, long time);
}
