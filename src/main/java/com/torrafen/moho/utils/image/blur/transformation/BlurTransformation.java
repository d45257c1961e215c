/*
 * Blurs each bitmap Glide loads with the plain-Java three-pass box blur of BitmapBlurHelper,
 * keeping the source size.
 */
package com.torrafen.moho.utils.image.blur.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torrafen.moho.utils.image.blur.helper.BitmapBlurHelper;

/**
 * Glide transformation that blurs the loaded bitmap with the given radius.
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, BitmapPool pool, int radius) {
        super(pool);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of 0 or less is raised to 1; stackBlur returns a new ARGB_8888 copy and the
        // requested output size is not used.
        return BitmapBlurHelper.stackBlur(toTransform, Math.max(1, radius));
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
