/*
 * A Drawable that paints a bitmap clipped to a circle. A BitmapShader on an anti-aliased paint
 * fills a circle whose diameter is the bitmap's shorter side, and that side is also reported as
 * both intrinsic width and intrinsic height.
 */
package com.torrafen.moho.v3.wedgit;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint paint;
    private int size;
    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        // For a 120 x 80 bitmap, size is 80, so the circle covers the top-left 80 x 80 square of
        // the bitmap.
        size = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
    }
    @Override
    public void draw(Canvas canvas) {
        // The circle is drawn from the canvas origin without reading getBounds. Integer division
        // means an odd size such as 81 uses 40 for the centre and the radius.
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
    }
    @Override
    public int getIntrinsicWidth() {
        return size;
    }
    @Override
    public int getIntrinsicHeight() {
        return size;
    }
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
    @Override
    public int getOpacity() {
        // Reported as TRANSLUCENT because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
