/*
 * A RelativeLayout that forwards each size change to an optional OnResizeListener, passing the new
 * and the previous width and height.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

    public interface OnResizeListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }
    private OnResizeListener resizeListener;
    public void setOnResizeListener(OnResizeListener listener) {
        resizeListener = listener;
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener runs after super.onSizeChanged, so the new size is already applied. If no
        // listener is set, nothing is reported.
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

}
