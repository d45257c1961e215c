/*
 * An ImageView made square by measuring its height with the width spec, with an optional listener
 * that is told the resulting size.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public interface OnMeasureListener {
        void onMeasured(int w, int h);
    }
    private OnMeasureListener onMeasureListener;
    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded, so EXACTLY 240 px wide yields 240 x 240 whatever
        // height the layout asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        if (onMeasureListener != null) {
            // Reads getMeasuredWidth and getMeasuredHeight after super has set them, so the values
            // reflect this pass.
            onMeasureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
