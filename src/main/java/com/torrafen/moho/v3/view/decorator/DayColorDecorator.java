package com.torrafen.moho.v3.view.decorator;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayDecoration;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashMap;

public class DayColorDecorator implements DayViewDecorator {
    private HashMap<CalendarDay, Integer> colors;
    private DayDecoration facade = new DayDecoration();
    private final int status;
    private final Drawable mark;

    /**
     * The map is copied, so later changes to the caller's map have no effect here. A null map
     * throws. Only the days whose value is the given status are marked, each with the given drawable.
     */
    public DayColorDecorator(HashMap<CalendarDay, Integer> colors, int status, Drawable mark) {
        this.colors = new HashMap<>(colors);
        this.status = status;
        this.mark = mark;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Lookup relies on CalendarDay equals and hashCode. The shared facade is overwritten on
        // every call, in both branches.
        if (colors.containsKey(day) && colors.get(day) == status) {
            facade.setDecorate(true);
            facade.setValue(colors.get(day));
            return facade.shouldDecorate();
        } else {
            facade.setDecorate(false);
            facade.setValue(-1);
            return facade.shouldDecorate();
        }
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(-1));
        view.setBackgroundDrawable(mark);
    }
}
