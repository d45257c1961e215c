/*
 * Lays out pictures as a grid of square cells. setAdapter builds one ImageView per picture, up to
 * nine, and hands each cell to the PictureAdapter to load and to handle taps. onMeasure derives
 * the cell size from the available width and the column count. onLayout then places the cells row
 * by row at that size, so layout depends on the measure pass that runs before it.
 */
package com.torrafen.moho.v3.wedgit.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import com.torrafen.moho.v3.wedgit.picture.preview.ImageInfo;

/**
 * Grid of up to nine square picture cells in the given number of columns, spaced by 3 dp. The
 * cells share the view's width; the height follows from the number of rows.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int gridSpacing;
    /**
     * Three until setAdapter sets it; kept at least 1 there, so the divisions in measuring and
     * layout never divide by zero.
     */
    private int columnCount = 3;
    private int rowCount;
    /**
     * Side of each square cell in pixels, computed in onMeasure and read by onLayout.
     */
    private int gridSize;
    private PictureAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Shows the adapter's pictures (at most nine) in {@code columns} columns.
     */
    public void setAdapter(PictureAdapter adapter, int columns) {
        this.adapter = adapter;
        this.columnCount = Math.max(1, columns);
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        int count = Math.min(infos.size(), MAX_SIZE);
        // Rounds up: five pictures in three columns need (5 + 2) / 3 = 2 rows.
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tap goes to the adapter held in the field when it happens, with the cell's index
            // fixed when the cell was built.
            cell.setOnClickListener(v -> this.adapter.onImageItemClick(this, index));
            addView(cell);
            adapter.onDisplayImage(cell, infos.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no cells or no width the view measures zero high.
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (getChildCount() > 0 && totalWidth > 0) {
            // Spacing sits only between cells: 300 px of content width, 9 px spacing and three
            // columns give (300 - 18) / 3 = 94 px cells, and two rows then take 94 * 2 + 9 = 197
            // px plus padding.
            gridSize = (totalWidth - gridSpacing * (columnCount - 1)) / columnCount;
            height = gridSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (gridSize + gridSpacing) * column;
            int top = getPaddingTop() + (gridSize + gridSpacing) * row;
            child.layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
