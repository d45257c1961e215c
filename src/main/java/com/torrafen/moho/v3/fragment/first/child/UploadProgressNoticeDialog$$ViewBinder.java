/*
 * Fills and clears the four view fields of UploadProgressNoticeDialog. bind looks up each id in
 * source with findRequiredView, which throws if the view is absent, then casts it to the field's
 * type. unbind sets every field back to null so the dialog stops holding the views.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class UploadProgressNoticeDialog$$ViewBinder<T extends UploadProgressNoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the exception raised when the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
    target.tv_exit = (TextView) finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
    view = finder.findRequiredView(source, R.id.pb_upload, "field 'pb_upload'");
    target.pb_upload = (ProgressBar) finder.castView(view, R.id.pb_upload, "field 'pb_upload'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = (TextView) finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.tv_progress_sub, "field 'tv_progress_sub'");
    target.tv_progress_sub = (TextView) finder.castView(view, R.id.tv_progress_sub, "field 'tv_progress_sub'");
  }

  @Override public void unbind(T target) {
    target.tv_exit = null;
    target.pb_upload = null;
    target.tv_progress = null;
    target.tv_progress_sub = null;
  }
}
