/*
 * A GridView whose height grows to fit all of its rows instead of scrolling, done by replacing the
 * height spec in onMeasure.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

//用于设置GridView的高度
public class MeasureGridView extends GridView {
    public MeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits MeasureSpec leaves beside the mode
        // bits. AT_MOST with this bound lets GridView measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
