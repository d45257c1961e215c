package com.torrafen.moho.v3.fragment.first.child;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrafen.moho.AppDriver;

/** Finding and tapping rows of the classes tab. */
final class Tab0 {
    private Tab0() {
    }

    /** The visible view showing exactly this text, or null. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown view with the id (the hidden class list has title views with the same ids). */
    static View shown(AppDriver app, int id) {
        return shown(app.current().getWindow().getDecorView(), id);
    }

    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view showing the text (the clickable view that holds it: a list row, a tab). */
    static AppDriver tap(AppDriver app, String text) {
        View v = find(app.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " on " + app.screen());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        return app.settle();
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
