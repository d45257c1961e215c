package com.torrafen.moho.utils.image.blur.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that shrinks the bitmap so its longer side is at most targetSize
 * pixels, keeping the aspect ratio; smaller bitmaps pass unchanged.
 */
public class ResizeTransformation implements Transformation {
    private final int targetSize;

    public ResizeTransformation(Context context, int targetSize) {
        this.targetSize = targetSize;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (targetSize <= 0 || longer <= targetSize) {
            return source;
        }
        float ratio = (float) targetSize / longer;
        int width = Math.max(1, Math.round(source.getWidth() * ratio));
        int height = Math.max(1, Math.round(source.getHeight() * ratio));
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ResizeTransformation(size=" + targetSize + ")";
    }
}
