/*
 * Implements ButterKnife's ViewBinder for TaskListNewAdapter.VH. bind finds six views by resource
 * id in the row layout and assigns each to its field, and unbind resets the six fields to null.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class TaskListNewAdapter$VH$$ViewBinder<T extends TaskListNewAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    // castView turns the found View into the field's declared type.
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tv_sub'");
    target.tv_sub = finder.castView(view, R.id.tv_sub, "field 'tv_sub'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg'");
    target.iv_msg = finder.castView(view, R.id.iv_msg, "field 'iv_msg'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the holder's hold on the row's views.
    target.tv_name = null;
    target.tv_title = null;
    target.tv_sub = null;
    target.tv_time = null;
    target.iv_msg = null;
    target.iv_play = null;
  }
}
