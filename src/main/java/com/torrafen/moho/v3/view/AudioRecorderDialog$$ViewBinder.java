/*
 * Connects an AudioRecorderDialog to its inflated layout: bind looks up four view ids in the given
 * source and stores each view, cast to its field type, in the matching field of the target, and
 * unbind sets those same four fields back to null.
 */
package com.torrafen.moho.v3.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class AudioRecorderDialog$$ViewBinder<T extends AudioRecorderDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps, a required lookup and then a cast, and the quoted field
   * name is handed to both so a failure can name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_retake, "field 'iv_retake'");
    target.iv_retake = finder.castView(view, R.id.iv_retake, "field 'iv_retake'");
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'iv_complete'");
    target.iv_complete = finder.castView(view, R.id.iv_complete, "field 'iv_complete'");
    view = finder.findRequiredView(source, R.id.iv_recorder_control, "field 'iv_recorder_control'");
    target.iv_recorder_control = finder.castView(view, R.id.iv_recorder_control, "field 'iv_recorder_control'");
  }

  /**
   * Clearing the fields drops the target's references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.iv_retake = null;
    target.iv_complete = null;
    target.iv_recorder_control = null;
  }
}
