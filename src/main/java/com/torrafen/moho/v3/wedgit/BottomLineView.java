/*
 * A plain View whose only content is a one-pixel line along its bottom row, light grey (228, 228,
 * 228) unless setLineColor changes it.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BottomLineView extends View {

    private int lineColor = Color.rgb(228, 228, 228);

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public BottomLineView(Context context) {
        super(context);
    }

    public BottomLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        // For a view 100 by 40 pixels, the line runs from (0, 39) to (99, 39) and is drawn before
        // super.onDraw.
        canvas.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1,paint);
        super.onDraw(canvas);
    }
}
