/*
 * Load-more footer for a swipe-to-load layout, built around a circular progress indicator. As the
 * user drags, onMove fades the circle in and turns it. onLoadMore starts the spinning, and onReset
 * stops it and makes the circle fully opaque again. Each trigger callback uses the progressView
 * found in onFinishInflate, so the footer must be inflated from a layout that contains
 * googleProgress.
 */
package com.torrafen.moho.v3.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torrafen.moho.R;

public class GoogleCircleHookLoadMoreFooterView extends FrameLayout implements com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger,
        com.aspsine.swipetoloadlayout.SwipeTrigger {

    private GoogleCircleProgressView progressView;

    private int finalOffset;
    private int footerHeight;

    public GoogleCircleHookLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public GoogleCircleHookLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleHookLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sizes are read once here. A zero dimension would make the divisions in onMove(int, ...) give
        // infinity or NaN.
        footerHeight = context.getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_google);
        finalOffset = context.getResources().getDimensionPixelOffset(R.dimen.load_more_final_offset_google);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = (GoogleCircleProgressView) findViewById(R.id.googleProgress);
        progressView.setColorSchemeResources(R.color.google_blue, R.color.google_red, R.color.google_yellow, R.color.google_green);
        // The arc is trimmed to three quarters of the circle; onPrepare() restores the same value.
        progressView.setStartEndTrim(0.f, 0.75f);
    }

    @Override
    public void onLoadMore() {
        progressView.start();
    }

    @Override
    public void onPrepare() {
        progressView.setStartEndTrim(0.f, 0.75f);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // yScrolled is negative while pulling up, so it is negated first. For example, with a
        // footerHeight of 100 px, yScrolled of -50 gives an alpha of 0.5, and -150 gives 1.5.
        float percent = (-yScrolled * 1.0f) / footerHeight;
        ViewCompat.setAlpha(progressView, percent);
        // Rotation is updated only while loading has not completed, so the circle stops following
        // the finger after that.
        if (!isComplete) {
            progressView.setProgressRotation((-yScrolled * 1.0f) / finalOffset);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {
        progressView.stop();
        ViewCompat.setAlpha(progressView, 1.f);
    }
}
