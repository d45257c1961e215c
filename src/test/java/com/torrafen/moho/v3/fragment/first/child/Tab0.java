package com.torrafen.moho.v3.fragment.first.child;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torrafen.moho.AppDriver;

/** Dragging lists of the classes tab. */
final class Tab0 {
    private Tab0() {
    }

    /** Drags the view's content up (px > 0, to load more) or down (px < 0, to refresh), as a finger would. */
    static AppDriver drag(AppDriver app, View v, int px) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = px > 0 ? v.getHeight() - 10f : 10f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - px * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - px, 0));
        return app.settle();
    }
}
