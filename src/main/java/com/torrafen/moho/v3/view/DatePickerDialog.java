/*
 * Shows a calendar in a full-width dialog anchored to the bottom of the screen. createDialog
 * inflates the layout and binds the calendar view. loadDates then starts a background task that
 * waits two seconds and builds a list of dates, and registers this object with the calendar. When
 * a day is selected, onDateSelected forwards it to the listener given through
 * setDateSelectListener, if one is set. createDialog must run first, or dismiss has no dialog to
 * act on.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.torrafen.moho.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatePickerDialog implements DatePicker.OnDateChangedListener, OnDateSelectedListener {


    private Context context;
    private Dialog dialog;
    private LayoutInflater inflater;
    private View contentView;

    @Bind(R.id.calendarView)
    MaterialCalendarView widget;

    public DatePickerDialog() {
    }

    public Dialog createDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.activity_dynamic_setters, null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.4f; //黑暗度
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(contentView);
        // Binding must happen before loadDates, because bindCalendarListener reads widget.
        ButterKnife.bind(this, contentView);

        loadDates();
        return dialog;
    }

    private void loadDates() {
        // Each call gets its own single-thread executor. Calling shutdown right after submitting
        // does not cancel the queued task; it lets the task finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new LoadDatesTask().executeOnExecutor(executor);
        executor.shutdown();
        bindCalendarListener();
    }

    private void bindCalendarListener() {
        widget.setOnDateChangedListener(this);
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {

    }

    private class LoadDatesTask extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... voids) {
            // If the sleep is interrupted, the stack trace is printed and the list is still built.
            try {
                // 2 second delay
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            final Calendar calendar = Calendar.getInstance();
            // The dates start two months before the current date.
            calendar.add(Calendar.MONTH, -2);

            ArrayList<CalendarDay> dates = new ArrayList<>();
            // Builds 30 dates spaced 15 days apart, so the list spans 29 * 15 = 435 days from its
            // starting day.
            for (int i = 0; i < 30; i++) {
                final CalendarDay day = CalendarDay.from(calendar);
                dates.add(day);
                calendar.add(Calendar.DATE, 15);
            }

            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            // Runs on the main thread once doInBackground returns, and passes the list on to
            // onDatesLoaded.
            onDatesLoaded(calendarDays);
        }

        protected void onDatesLoaded(@NonNull List<CalendarDay> days) {
            super.onPostExecute(days);
            if (null != dialog && !dialog.isShowing()) {
            }
        }
    }

    private OnDateSelectListener dateSelectListener;

    /**
     * This can be called before or after createDialog, because the listener is read only when a
     * date is selected.
     */
    public void setDateSelectListener(OnDateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
        // A selection is dropped silently if no listener has been set.
        if (null != dateSelectListener) {
            dateSelectListener.onDateSelected(calendarDay);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelected(CalendarDay calendarDay);
    }
}
