/*
 * Pull-to-refresh header for a swipe-to-load layout, built around a circular progress indicator.
 * onMove fades the circle in and turns it as the user drags down. onRefresh starts the spinning,
 * onComplete shrinks the circle away, and onReset stops it and restores its alpha and scale. Every
 * callback uses the progressView found in onFinishInflate, so the header must be inflated from a
 * layout that contains googleProgress.
 */
package com.torrafen.moho.v3.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torrafen.moho.R;

public class GoogleCircleHookRefreshHeaderView extends FrameLayout implements com.aspsine.swipetoloadlayout.SwipeRefreshTrigger,
        com.aspsine.swipetoloadlayout.SwipeTrigger {

    private GoogleCircleProgressView progressView;

    private int finalOffset;
    private int headerHeight;

    public GoogleCircleHookRefreshHeaderView(Context context) {
        this(context, null);
    }

    public GoogleCircleHookRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleHookRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A zero value for either dimension would make the divisions in onMove give infinity or
        // NaN.
        headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_google);
        finalOffset = context.getResources().getDimensionPixelOffset(R.dimen.refresh_final_offset_google);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = (GoogleCircleProgressView) findViewById(R.id.googleProgress);
        progressView.setColorSchemeResources(R.color.google_blue, R.color.google_red, R.color.google_yellow, R.color.google_green);
        // The arc covers three quarters of the circle; onPrepare sets the same trim again before
        // each pull.
        progressView.setStartEndTrim(0.f, 0.75f);
    }

    @Override
    public void onRefresh() {
        progressView.start();
    }

    @Override
    public void onPrepare() {
        progressView.setStartEndTrim(0.f, 0.75f);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // yScrolled is positive while pulling down. For example, with a headerHeight of 80 px, a
        // 40 px drag gives an alpha of 0.5.
        float percent = (yScrolled * 1.0f) / headerHeight;
        ViewCompat.setAlpha(progressView, percent);
        if (!isComplete) {
            // Rotation follows the drag only until refreshing completes.
            progressView.setProgressRotation((yScrolled * 1.0f) / finalOffset);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onComplete() {
        // Shrinks the circle to zero over 300 ms; onReset() brings it back afterwards.
        progressView.animate().scaleX(0).scaleY(0).setDuration(300);
    }

    @Override
    public void onReset() {
        progressView.stop();
        ViewCompat.setAlpha(progressView, 1.f);
        // onReset() sets all three values back to 1, so the next pull starts from a known state after
        // the shrink in onComplete().
        ViewCompat.setScaleX(progressView, 1.f);
        ViewCompat.setScaleY(progressView, 1.f);
    }
}
