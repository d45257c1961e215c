/*
 * A CardView forced to be square: onMeasure passes the width spec for the height too, then reports
 * the measured size to an optional OnMeasureListener.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class SquareCardView extends CardView {

    public interface OnMeasureListener {
        void onMeasured(int w, int h);
    }
    private OnMeasureListener onMeasureListener;
    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }
    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing widthMeasureSpec makes the height resolve the same way as the width; a width
        // spec of EXACTLY 300 px gives a 300 x 300 card.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        if (onMeasureListener != null) {
            // Runs on every measure pass, and a single layout can measure a view more than once.
            onMeasureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
