/*
 * Gives every calendar day the same selection drawable, loaded once from resources when the
 * decorator is built.
 */
package com.torrafen.moho.v3.view.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayDecoration;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.torrafen.moho.R;

public class SelectionBackgroundDecorator implements DayViewDecorator {
    private final Drawable selector;

    private DayDecoration facade = new DayDecoration();

    public SelectionBackgroundDecorator(Activity context) {
        this.selector = context.getResources().getDrawable(R.drawable.my_selector);
        // The shared facade is set to decorate once here and never changed afterwards, so
        // shouldDecorate gives the same answer for every day without looking at the day.
        this.facade.setDecorate(true);
        this.facade.setValue(-1);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        return facade.shouldDecorate();
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(selector);
    }
}
