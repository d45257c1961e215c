package com.torrafen.moho.v3.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给grid每一项添加上下左右间距
 * 可以增加上下左右边界
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * 构造函数
     *
     * @param spanCount   列数
     * @param spacing     间距
     * @param includeEdge 是否增加上下左右边界
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes each item spans one column; a spanCount of 0 throws ArithmeticException here.
        int column = position % spanCount; // item column
        // With 3 columns and spacing 30, left/right are 30/10, 20/20, 10/30, so every gap and both
        // outer edges measure 30.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;
            // top edge
            if (position < spanCount) {
                outRect.top = spacing;
            }
            // item bottom
            outRect.bottom = spacing;
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // item top
            if (position >= spanCount) {
                // Without edges the pairs are 0/20, 10/10, 20/0, and only rows after the first get
                // a top offset.
                outRect.top = spacing;
            }
        }
    }
}
