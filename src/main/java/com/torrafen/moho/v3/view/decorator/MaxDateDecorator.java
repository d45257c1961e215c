package com.torrafen.moho.v3.view.decorator;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.j;
import com.prolificinteractive.materialcalendarview.l;
import com.prolificinteractive.materialcalendarview.m;

import java.util.Date;

public class MaxDateDecorator implements l {

    /**
     * A single facade is overwritten on each call, so a returned value is only meaningful until
     * the next call.
     */
    j facade = new j();

    private CalendarDay today;
    private CalendarDay maxDate;

    public MaxDateDecorator(CalendarDay max) {
        today = CalendarDay.a();
        this.maxDate = max;
    }

    @Override
    public j a(CalendarDay day) {
        // maxDate must be non-null whenever today is non-null, otherwise this throws. Days are
        // compared only through d().
        facade.a(today != null && day.d() <= maxDate.d());
        facade.a(-1);
        return facade;
    }

    @Override
    public void a(m view) {
        view.a(new ForegroundColorSpan(Color.BLACK));
    }

    public void setToday(Date today) {
        this.today = CalendarDay.a(today);
    }
}
