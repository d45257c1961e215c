/*
 * Implements the pull-to-refresh library's header callbacks by showing or hiding a small
 * indeterminate spinner and setting a status line. The frame calls reset and prepare before a
 * pull, position changes while the header moves, then begin and complete around the refresh. Only
 * the begin callback shows the spinner. During a pull, the text switches once the header passes
 * the frame's refresh offset.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a small spinner and a line of text that follows the pull ("下拉刷新",
 * "释放刷新", "正在刷新", "刷新完成").
 */
public class HeaderLoadingView extends LinearLayout implements PtrUIHandler {
    private ProgressBar progressBar;
    private TextView titleView;

    public HeaderLoadingView(Context context) {
        this(context, null);
    }

    public HeaderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(14);
        // 14dp of vertical padding gives the header its height around the 20dp spinner.
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // INVISIBLE rather than GONE keeps the spinner's space, so the text does not shift when
        // the spinner appears.
        progressBar.setVisibility(INVISIBLE);
        int size = dp(20);
        addView(progressBar, new LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = dp(8);
        addView(titleView, titleParams);
        titleView.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(INVISIBLE);
        titleView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(INVISIBLE);
        titleView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(VISIBLE);
        titleView.setText("正在刷新");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(INVISIBLE);
        titleView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Reacts only while the finger is down and the frame is in its prepare state; in other
        // states the text stays as the other callbacks set it.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        // Compares pixel offsets: with an offset to refresh of 120, a header at 121 shows the
        // release text, and one at 120 or less shows the pull text.
        titleView.setText(current > offsetToRefresh ? "释放刷新" : "下拉刷新");
    }

    private int dp(float value) {
        // Truncates to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
