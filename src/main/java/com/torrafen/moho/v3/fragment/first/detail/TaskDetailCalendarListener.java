/*
 * Binds a MaterialCalendarView month change to CalendarPopup.onMonthChanged. It adds five values
 * fixed at creation: two TextViews, the string str and the int i. The library supplies the
 * calendar view and the newly shown CalendarDay on each change. The captured values go first in
 * the forwarded call, in the order given to create.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;


final class TaskDetailCalendarListener implements com.prolificinteractive.materialcalendarview.OnMonthChangedListener {
    private final CalendarPopup calendarPopup;
    private final TextView textView;
    private final TextView textView2;
    private final String str;
    /**
     * All five fields are final, so one listener always forwards the same two views, str and i.
     * Other values need a new listener from create.
     */
    private final int i;

    private TaskDetailCalendarListener(CalendarPopup calendarPopup, TextView textView, TextView textView2, String str, int i) {
        this.calendarPopup = calendarPopup;
        this.textView = textView;
        this.textView2 = textView2;
        this.str = str;
        this.i = i;
    }

    public static com.prolificinteractive.materialcalendarview.OnMonthChangedListener create(CalendarPopup calendarPopup, TextView textView, TextView textView2, String str, int i) {
        return new TaskDetailCalendarListener(calendarPopup, textView, textView2, str, i);
    }

    private static com.prolificinteractive.materialcalendarview.OnMonthChangedListener newInstance(CalendarPopup calendarPopup, TextView textView, TextView textView2, String str, int i) {
        return new TaskDetailCalendarListener(calendarPopup, textView, textView2, str, i);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
        // The order matters: textView comes before textView2, then str and i, then the library's
        // view and day. Swapping the two TextView arguments in create swaps them here too.
        this.calendarPopup.onMonthChanged(this.textView, this.textView2, this.str, this.i, materialCalendarView, calendarDay);
    }
}
