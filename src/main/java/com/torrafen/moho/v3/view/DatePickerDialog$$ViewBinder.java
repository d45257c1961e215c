/*
 * On bind, looks up the calendar view by its id in DatePickerDialog's inflated layout and assigns
 * it to the widget field, and on unbind clears that field.
 */
package com.torrafen.moho.v3.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.torrafen.moho.R;

public class DatePickerDialog$$ViewBinder<T extends DatePickerDialog>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.widget = finder.castView(finder.<View>findRequiredView(source, R.id.calendarView, "field 'widget'"), R.id.calendarView, "field 'widget'");

  }

  @Override public void unbind(T target) {
    target.widget = null;
  }
}
