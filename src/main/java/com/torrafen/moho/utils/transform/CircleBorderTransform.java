/*
 * Crops the source to its centred square, paints that square as an anti-aliased disc through a
 * bitmap shader, then strokes the ring over the band left between the disc and the bitmap's edge.
 * The border width is turned from dp into pixels with the system display density.
 */
package com.torrafen.moho.utils.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that cuts the picture to a circle (the centred square of the source)
 * and draws a ring of the given width in dp and colour around it.
 */
public class CircleBorderTransform implements Transformation {
    private final int borderWidth;
    private final int borderColor;

    public CircleBorderTransform(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The crop is the largest centred square; a 300x200 source gives size 200, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // When the crop covers the whole source, createBitmap can hand back the source itself,
        // which is still drawn below and so must not be recycled here.
        if (squared != source) {
            source.recycle();
        }

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        // At density 3, a width of 2 dp becomes 6 px.
        float border = borderWidth * Resources.getSystem().getDisplayMetrics().density;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The disc is shrunk by the border so the ring fits inside the bitmap; with size 200 and
        // border 6 the disc has radius 94.
        canvas.drawCircle(radius, radius, radius - border, paint);

        if (border > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(borderColor);
            ring.setStrokeWidth(border);
            // A stroke is centred on its path, so radius 97 with width 6 covers 94 to 100, exactly
            // the band outside the disc.
            canvas.drawCircle(radius, radius, radius - border / 2f, ring);
        }
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Both parameters are in the key, so each width and colour is cached as its own result.
        return "CircleBorderTransform(width=" + borderWidth + ", color=" + borderColor + ")";
    }
}
