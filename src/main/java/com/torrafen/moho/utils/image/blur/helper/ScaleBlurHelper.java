package com.torrafen.moho.utils.image.blur.helper;

import android.graphics.Bitmap;

/**
 * Shrinks a bitmap by a whole factor; the strong downscale alone already gives a soft, blurred
 * look when the result is shown stretched.
 */
public class ScaleBlurHelper {

    private ScaleBlurHelper() {
    }

    /**
     * Returns a new bitmap with each side divided by {@code scale} (at least 1 pixel); a scale of
     * 1 or less returns a copy of the same size.
     */
    public static Bitmap downscale(Bitmap bitmap, int scale) {
        int factor = Math.max(1, scale);
        int width = Math.max(1, bitmap.getWidth() / factor);
        int height = Math.max(1, bitmap.getHeight() / factor);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
