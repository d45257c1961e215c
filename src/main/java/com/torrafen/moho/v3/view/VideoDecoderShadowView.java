/*
 * A View whose onDraw, after the base View has drawn, decodes the range_seek_bar_bg_m mipmap with
 * BitmapFactory.
 */
package com.torrafen.moho.v3.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrafen.moho.R;

public class VideoDecoderShadowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoDecoderShadowView(Context context) {
        super(context);
    }

    public VideoDecoderShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDecoderShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on each invalidation, so the resource is decoded anew every time the view redraws.
        BitmapFactory.decodeResource(getResources(), R.mipmap.range_seek_bar_bg_m);
    }
}
