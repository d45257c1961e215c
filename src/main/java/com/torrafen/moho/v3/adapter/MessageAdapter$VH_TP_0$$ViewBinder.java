/*
 * Wires the four views of a MessageAdapter.VH_TP_0 holder and releases them again. bind asks the
 * ButterKnife Finder for each required id in the source, which fails with the quoted field name if
 * the view is absent, and casts the view to the field's declared type. unbind sets the same four
 * fields back to null.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class MessageAdapter$VH_TP_0$$ViewBinder<T extends MessageAdapter.VH_TP_0> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tv_sub'");
    target.tv_sub = finder.castView(view, R.id.tv_sub, "field 'tv_sub'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg'");
    target.iv_msg = finder.castView(view, R.id.iv_msg, "field 'iv_msg'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_sub = null;
    target.tv_time = null;
    target.iv_msg = null;
  }
}
