package com.torrafen.moho.v3.view.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.j;
import com.prolificinteractive.materialcalendarview.l;
import com.prolificinteractive.materialcalendarview.m;
import com.torrafen.moho.R;

/**
 * The facade is configured once in the constructor and returned for every day, so the result never
 * depends on the day passed in.
 */
public class SelectionBackgroundDecorator implements l {
    private final Drawable selector;

    private j facade = new j();

    public SelectionBackgroundDecorator(Activity context) {
        // The drawable is loaded once and the same instance is handed to every view this decorator
        // is applied to.
        this.selector = context.getResources().getDrawable(R.drawable.my_selector);
        this.facade.a(true);
        this.facade.a(-1);
    }

    @Override
    public j a(CalendarDay day) {

        return facade;
    }

    @Override
    public void a(m view) {
        view.b(selector);
    }
}
