/*
 * Shows a month calendar in a PopupWindow and marks days with a status fetched from the server for
 * the displayed month. show builds the calendar view, wraps it in the popup and requests the
 * current month, and onMonthChanged requests each newly displayed month. Responses arrive on the
 * main thread in handleDatesResult, which fills dayStatusMap and adds day decorators, but only
 * while the popup is showing. The calendar is capped at today, so paging forward stops at the
 * current month.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.TaskDate;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.view.decorator.DayColorDecorator;
import com.torrafen.moho.v3.view.decorator.MaxDateDecorator;
import com.torrafen.moho.v3.view.decorator.SelectionBackgroundDecorator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarPopup {

    final private static String TAG = "CalendarDialog";
    private Activity activity;
    /**
     * Stays null until show is called; handleDatesResult checks it before touching the calendar.
     */
    public PopupWindow popupWindow = null;
    MaterialCalendarView calendarView;
    private com.prolificinteractive.materialcalendarview.OnDateSelectedListener dateChangeListener;

    /**
     * Maps each day from the last applied response to its status; it is cleared and refilled on
     * every applied response.
     */
    private HashMap<CalendarDay, Integer> dayStatusMap;

    public CalendarPopup(Activity activity, com.prolificinteractive.materialcalendarview.OnDateSelectedListener dateChangeListener) {
        this.activity = activity;
        this.dateChangeListener = dateChangeListener;
        dayStatusMap = new HashMap<>();
    }

    /**
     * Inflates the calendar layout, wires the month-change and paging listeners, selects today and
     * makes today the maximum date.
     */
    private View createCalendarView(String courseID, int vType) {
        View view = View.inflate(activity, R.layout.calendar_view, null);
        ImageButton previous_month = (ImageButton) view.findViewById(R.id.btn_previous);
        ImageButton next_month = (ImageButton) view.findViewById(R.id.btn_next);
        TextView month = (TextView) view.findViewById(R.id.text_month);
        TextView year = (TextView) view.findViewById(R.id.text_year);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calendarView.clearSelection();
        calendarView.setTileHeightDp(38);
        calendarView.setSelectionColor(activity.getResources().getColor(android.R.color.black));

        // The listener receives this popup, both labels and the request arguments, which match the
        // parameters of onMonthChanged.
        calendarView.setOnMonthChangedListener(TaskDetailCalendarListener.create(this, month, year, courseID, vType));

        next_month.setOnClickListener(DetailFragmentViewClick.create(this));
        previous_month.setOnClickListener(DetailFragmentClick.create(this));

        Calendar instance = Calendar.getInstance();
        calendarView.setSelectedDate(instance.getTime());
        // With today as the maximum date, canGoForward turns false at the current month and later
        // days cannot be reached.
        calendarView.state().edit().setCalendarDisplayMode(com.prolificinteractive.materialcalendarview.CalendarMode.MONTHS).setMaximumDate(CalendarDay.from(instance)).commit();
        calendarView.setShowOtherDates(3);
        MaxDateDecorator maxDayDecorator = new MaxDateDecorator(CalendarDay.from(instance));
        calendarView.addDecorators(new SelectionBackgroundDecorator(activity), maxDayDecorator);
        if (dateChangeListener != null) {
            calendarView.setOnDateChangedListener(dateChangeListener);
        }
        return view;
    }

    final void onMonthChanged(TextView month, TextView year, String courseID, int vType, MaterialCalendarView widget, CalendarDay calendarDay) {
        // The calendar month is zero-based, hence the +1, and single digits are zero-padded: month
        // index 8 gives m=9 and year-09, while index 10 gives year-11.
        int m = calendarDay.getMonth() + 1;
        month.setText(m + "");
        year.setText(calendarDay.getYear() + "");
        loadDates(courseID, calendarDay.getYear() + "-" + ((m >= 10) ? m : ("0" + m)), vType);
    }

    final void onPreviousClick(View v) {
        if (calendarView.canGoBack()) {
            calendarView.goToPrevious();
        }
    }

    void onNextClick(View v) {
        // At the current month canGoForward is false because of the maximum date, so the click
        // does nothing.
        if (calendarView.canGoForward()) {
            calendarView.goToNext();
        }
    }

    public PopupWindow show(@Nullable String courseID, int vType) {
        popupWindow = new PopupWindow(createCalendarView(courseID, vType), LinearLayout.LayoutParams.MATCH_PARENT, (int) ViewUtils.spToPx(410));
        // Focusable and outside-touchable together with a background drawable let a touch outside
        // the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_pop_bg));
        popupWindow.setFocusable(true);
        Calendar instance = Calendar.getInstance();
        // Builds the same zero-padded year-month string as onMonthChanged from the device clock,
        // so the first request covers the current month.
        loadDates(courseID, instance.get(Calendar.YEAR) + "-" + ((instance.get(Calendar.MONTH) + 1) >= 10 ? (instance.get(Calendar.MONTH) + 1) : ("0" + (instance.get(Calendar.MONTH) + 1))), vType);
        return popupWindow;
    }

    void loadDates(String courseID, String date, int vType) {
        // The request runs on the io scheduler, and its result or error is delivered on the main
        // thread, where handleDatesResult may update views.
        ApiClient.getService().getUserDatesFromMonth(date, App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        DetailFragmentResultCallback.create(this),
                        DetailErrorPrinter.getInstance()
                );
    }

    void handleDatesResult(ResultData result) {
        if (result.code == 1) {
            // A response that arrives after the popup has closed is dropped.
            if (popupWindow == null || !popupWindow.isShowing()) return;
            // Assumes data holds a list of TaskDate when code is 1; any other code is ignored
            // without feedback.
            ArrayList<TaskDate> list = (ArrayList<TaskDate>) result.data;
            applyDates(list);
        }
    }

    private void applyDates(ArrayList<TaskDate> list) {
        dayStatusMap.clear();
        // A date that fails to parse stops the loop and keeps only the days parsed before it; the
        // decorators are still added afterwards.
        try {
            for (TaskDate s : list) {
                CalendarDay day = CalendarDay.from(UiUtils.parseDate(s.getDate()));
                dayStatusMap.put(day, s.getStatus());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Status 1 days get the done drawable and status 0 days the open drawable; both decorators
        // receive the same dayStatusMap.
        calendarView.addDecorator(new DayColorDecorator(dayStatusMap, 1, activity.getResources().getDrawable(R.drawable.day_mark_done)));
        calendarView.addDecorator(new DayColorDecorator(dayStatusMap, 0, activity.getResources().getDrawable(R.drawable.day_mark_open)));
    }

    interface DaySelectListener {
        void onDaySelected(CalendarDay date);
    }
}
