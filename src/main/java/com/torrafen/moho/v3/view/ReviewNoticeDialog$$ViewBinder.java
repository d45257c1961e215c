/*
 * Fills a ReviewNoticeDialog's title, content and cancel icon fields from the view given as
 * source, and nulls them on unbind.
 */
package com.torrafen.moho.v3.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class ReviewNoticeDialog$$ViewBinder<T extends ReviewNoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with a message naming the field if the source lacks the ID.
    // ReviewNoticeDialog passes its inflated content view as the source.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
    view = finder.findRequiredView(source, R.id.dialog_content, "field 'dialog_content'");
    target.dialog_content = finder.castView(view, R.id.dialog_content, "field 'dialog_content'");
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel'");
    target.iv_cancel = finder.castView(view, R.id.iv_cancel, "field 'iv_cancel'");
  }

  @Override public void unbind(T target) {
    target.dialog_title = null;
    target.dialog_content = null;
    target.iv_cancel = null;
  }
}
