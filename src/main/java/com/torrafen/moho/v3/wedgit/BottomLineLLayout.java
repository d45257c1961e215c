/*
 * A LinearLayout that draws a one-pixel line across its bottom edge, light grey (238, 238, 238) by
 * default; setLineColor changes the color used by later draws.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomLineLLayout extends LinearLayout {

    private int lineColor = Color.rgb(238, 238, 238);

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public BottomLineLLayout(Context context) {
        super(context);
    }

    public BottomLineLLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomLineLLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        // The line runs along the last pixel row (y = height - 1) from x = 0 to the full width.
        // onDraw only runs when the layout draws itself, for example when it has a background.
        canvas.drawLine(0,getHeight() - 1,getWidth(),getHeight() - 1,paint);
        super.onDraw(canvas);
    }
}
