/*
 * A RelativeLayout kept square by measuring its height with the width spec. Children are measured
 * against that square, and an optional listener hears the final size.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public interface OnMeasureListener {
        void onMeasured(int w, int h);
    }
    private OnMeasureListener onMeasureListener;
    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children see a height bound equal to the width; for example, EXACTLY 360 px wide gives
        // them a 360 px tall box to fill.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        if (onMeasureListener != null) {
            // Skipped when no listener is set; otherwise it is called after each measure pass with
            // the final square size.
            onMeasureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
