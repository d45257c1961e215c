/*
 * A CheckedTextView that shifts its content so that the left compound drawable and the text sit
 * together in the middle of the view, instead of starting at the left edge.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CentralCheckedTextView extends CheckedTextView {
    public CentralCheckedTextView(Context context) {
        super(context);
    }

    public CentralCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CentralCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The offset stays 0 when there is no left drawable, so the view then draws like a normal
        // CheckedTextView.
        float offset = 0;
        Drawable[] mDrawables = getCompoundDrawables();
        if (null != mDrawables) {
            Drawable mDrawableLeft = mDrawables[0];
            if (null != mDrawableLeft) {
                String text = getText().toString();
                // 得到文本的宽度
                float textWidth =  getPaint().measureText(text);
                int drawablePadding = getCompoundDrawablePadding();
                // 得到drawableLeft宽度
                int drawableWidth = mDrawableLeft.getIntrinsicWidth();

                float mAllTextContentWidth = drawableWidth + textWidth + drawablePadding;

                // Half the spare width goes on each side. A 300 px view with a 24 px icon, 8 px
                // padding and 100 px of text gives (300 - 132) / 2 = 84.
                offset = (getWidth() - mAllTextContentWidth) / 2;
            }
        }
        // Translating the canvas before super.onDraw moves both the drawable and the text. If the
        // content is wider than the view, the offset is negative and shifts them left.
        canvas.translate(offset, 0);
        super.onDraw(canvas);
    }
}
