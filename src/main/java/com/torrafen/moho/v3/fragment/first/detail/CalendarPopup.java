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
    public PopupWindow popupWindow = null;
    MaterialCalendarView calendarView;
    private com.prolificinteractive.materialcalendarview.r dateChangeListener;

    private HashMap<CalendarDay, Integer> dayStatusMap;

    public CalendarPopup(Activity activity, com.prolificinteractive.materialcalendarview.r dateChangeListener) {
        this.activity = activity;
        this.dateChangeListener = dateChangeListener;
        dayStatusMap = new HashMap<>();
    }

    private View createCalendarView(String courseID, int vType) {
        View view = View.inflate(activity, R.layout.calendar_view, null);
        ImageButton previous_month = (ImageButton) view.findViewById(R.id.btn_previous);
        ImageButton next_month = (ImageButton) view.findViewById(R.id.btn_next);
        TextView month = (TextView) view.findViewById(R.id.text_month);
        TextView year = (TextView) view.findViewById(R.id.text_year);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calendarView.a();
        calendarView.setTileHeightDp(38);
        calendarView.setSelectionColor(activity.getResources().getColor(android.R.color.black));

        calendarView.setOnMonthChangedListener(CalendarMonthChangedListener.create(this, month, year, courseID, vType));

        next_month.setOnClickListener(CalendarNextClickListener.create(this));
        previous_month.setOnClickListener(CalendarPreviousClickListener.create(this));

        Calendar instance = Calendar.getInstance();
        calendarView.setSelectedDate(instance.getTime());
        calendarView.m().a().a(com.prolificinteractive.materialcalendarview.d.MONTHS).b(CalendarDay.a(instance)).a();
        calendarView.setShowOtherDates(3);
        MaxDateDecorator maxDayDecorator = new MaxDateDecorator(CalendarDay.a(instance));
        calendarView.a(new SelectionBackgroundDecorator(activity), maxDayDecorator);
        if (dateChangeListener != null) {
            calendarView.setOnDateChangedListener(dateChangeListener);
        }
        return view;
    }

    final void onMonthChanged(TextView month, TextView year, String courseID, int vType, MaterialCalendarView widget, CalendarDay calendarDay) {
        int m = calendarDay.c() + 1;
        month.setText(m + "");
        year.setText(calendarDay.b() + "");
        loadDates(courseID, calendarDay.b() + "-" + ((m >= 10) ? m : ("0" + m)), vType);
    }

    final void onPreviousClick(View v) {
        if (calendarView.d()) {
            calendarView.c();
        }
    }

    void onNextClick(View v) {
        if (calendarView.e()) {
            calendarView.b();
        }
    }

    public PopupWindow show(@Nullable String courseID, int vType) {
        popupWindow = new PopupWindow(createCalendarView(courseID, vType), LinearLayout.LayoutParams.MATCH_PARENT, (int) ViewUtils.spToPx(410));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_pop_bg));
        popupWindow.setFocusable(true);
        Calendar instance = Calendar.getInstance();
        loadDates(courseID, instance.get(Calendar.YEAR) + "-" + ((instance.get(Calendar.MONTH) + 1) >= 10 ? (instance.get(Calendar.MONTH) + 1) : ("0" + (instance.get(Calendar.MONTH) + 1))), vType);
        return popupWindow;
    }

    void loadDates(String courseID, String date, int vType) {
        ApiClient.getService().getTaskDates(date, App.getInstance().getUserCode())
                .d(rx.h.c_2.e())
                .a(rx.a.b.a_2.a())
                .b(
                        DetailFragmentResultCallback.create(this),
                        DetailErrorPrinter.getInstance()
                );
    }

    void handleDatesResult(ResultData result) {
        if (result.code == 1) {
            if (popupWindow == null || !popupWindow.isShowing()) return;
            ArrayList<TaskDate> list = (ArrayList<TaskDate>) result.data;
            applyDates(list);
        }
    }

    private void applyDates(ArrayList<TaskDate> list) {
        dayStatusMap.clear();
        try {
            for (TaskDate s : list) {
                CalendarDay day = CalendarDay.a(UiUtils.parseDate(s.getDate()));
                dayStatusMap.put(day, s.getStatus());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendarView.a(new DayColorDecorator(dayStatusMap));
    }

    interface DaySelectListener {
        void onDaySelected(CalendarDay date);
    }
}
