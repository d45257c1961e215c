package com.torrafen.moho.v3.view.decorator;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayDecoration;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashMap;

public class DayColorDecorator implements DayViewDecorator {
    private HashMap<CalendarDay, Integer> colors;
    private DayDecoration facade = new DayDecoration();

    /**
     * The map is copied, so later changes to the caller's map have no effect here. A null map
     * throws.
     */
    public DayColorDecorator(HashMap<CalendarDay, Integer> colors) {
        this.colors = new HashMap<>(colors);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Lookup relies on CalendarDay equals and hashCode. The shared facade is overwritten on
        // every call, in both branches.
        if (colors.containsKey(day)) {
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
    }
}
