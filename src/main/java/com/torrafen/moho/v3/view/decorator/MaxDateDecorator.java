/*
 * Paints the text of every calendar day up to and including maxDate black, and leaves later days
 * undecorated. Example: with maxDate on the 10th, the 10th is not after it and is decorated, while
 * the 11th is skipped.
 */
package com.torrafen.moho.v3.view.decorator;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayDecoration;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class MaxDateDecorator implements DayViewDecorator {

    DayDecoration facade = new DayDecoration();

    private CalendarDay today;
    private CalendarDay maxDate;

    public MaxDateDecorator(CalendarDay max) {
        today = CalendarDay.today();
        this.maxDate = max;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // maxDate must be non-null whenever today is non-null, otherwise this throws. Days are
        // compared by their full date.
        facade.setDecorate(today != null && !day.isAfter(maxDate));
        facade.setValue(-1);
        return facade.shouldDecorate();
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.BLACK));
    }

    /**
     * Replaces the day captured at construction; in shouldDecorate today only serves as the
     * non-null check, so the date itself does not change which days are marked.
     */
    public void setToday(Date today) {
        this.today = CalendarDay.from(today);
    }
}
