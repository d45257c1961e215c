package com.torrafen.moho.v3.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.utils.ViewUtils;

/**
 * 垂直间隔
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Marks that no item gets the special spacing.
     */
    public static final int NO_POSITION = -1;
    /**
     * 其它项的间隔
     */
    private int space;
    /**
     * 特殊项的间隔
     */
    private int specialSpace;
    /**
     * 特殊项的索引
     */
    private int specialPosition;

    /**
     * 构造函数
     *
     * @param space           间隔
     * @param specialPosition 特殊项索引
     * @param specialSpace    特殊项的间隔
     */
    public VerticalSpaceItemDecoration(int space, int specialPosition, int specialSpace) {
        this.space = space;
        this.specialPosition = specialPosition;
        this.specialSpace = specialSpace;
    }

    /**
     * Special spacing is disabled; specialSpace stays 0.
     */
    public VerticalSpaceItemDecoration(int space) {
        this.space = space;
        this.specialPosition = NO_POSITION;
    }

    public int getSpecialPosition() {
        return specialPosition;
    }

    /**
     * Pass NO_POSITION to disable; the new value is used the next time offsets are computed.
     */
    public void setSpecialPosition(int specialPosition) {
        this.specialPosition = specialPosition;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a bottom offset is set; both spacings are sp values, converted to pixels on each
        // call.
        if (specialPosition != NO_POSITION && specialPosition == position) {
            outRect.set(0, 0, 0, (int) ViewUtils.spToPx(specialSpace));
        } else {
            outRect.set(0, 0, 0, (int) ViewUtils.spToPx(space));
        }
    }
}
