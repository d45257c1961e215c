package com.torrafen.moho.v3.fragment.first.child;

import android.support.v7.widget.RecyclerView;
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

    /** Taps the list row that shows the text. */
    static AppDriver tapRow(AppDriver app, String text) {
        View row = find(app.current().getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row " + text + " on " + app.screen());
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        return app.settle();
    }
}
