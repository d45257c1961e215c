package com.torrafen.moho.v3.view.decorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.j;
import com.prolificinteractive.materialcalendarview.l;
import com.prolificinteractive.materialcalendarview.m;

import java.util.HashMap;

public class DayColorDecorator implements l {
    private HashMap<CalendarDay, Integer> colors;
    private j facade = new j();

    /**
     * The map is copied, so later changes to the caller's map have no effect here. A null map
     * throws.
     */
    public DayColorDecorator(HashMap<CalendarDay, Integer> colors) {
        this.colors = new HashMap<>(colors);
    }

    @Override
    public j a(CalendarDay day) {
        // Lookup relies on CalendarDay equals and hashCode. The shared facade is overwritten on
        // every call, in both branches.
        if (colors.containsKey(day)) {
            facade.a(true);
            facade.a(colors.get(day));
            return facade;
        } else {
            facade.a(false);
            facade.a(-1);
            return facade;
        }
    }

    @Override
    public void a(m view) {
        view.a(-1);
    }
}
