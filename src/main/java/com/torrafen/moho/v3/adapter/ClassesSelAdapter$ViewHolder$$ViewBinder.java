/*
 * Looks up the two views of a course-selection row by id, stores them in the holder's fields, and
 * clears those fields again on unbind.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class ClassesSelAdapter$ViewHolder$$ViewBinder<T extends com.torrafen.moho.v3.adapter.ClassesSelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the row layout lacks the id, and
    // castView then converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.iv_sel_status, "field 'iv_sel_status'");
    target.iv_sel_status = finder.castView(view, R.id.iv_sel_status, "field 'iv_sel_status'");
  }

  /**
   * Nulls both fields so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_class_name = null;
    target.iv_sel_status = null;
  }
}
