/*
 * Binds a ShareAdapter.Holder's icon and name fields to the views with ids iv_icon and tv_name
 * inside the given source, and clears both fields on unbind. findRequiredView fails when either
 * view is absent.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class ShareAdapter$Holder$$ViewBinder<T extends ShareAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_name = null;
  }
}
