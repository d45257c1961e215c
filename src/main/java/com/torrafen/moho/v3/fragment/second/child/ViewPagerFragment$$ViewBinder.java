/*
 * ButterKnife binder for ViewPagerFragment. bind finds the title bar container and the tab
 * indicator image by id in the source and casts them into the fragment's package-visible fields.
 * unbind nulls both fields, so the fragment keeps no references to views after its view is gone.
 */
package com.torrafen.moho.v3.fragment.second.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class ViewPagerFragment$$ViewBinder<T extends ViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name labels the failure.
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
    target.title_bar_container = (RelativeLayout) finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
    view = finder.findRequiredView(source, R.id.iv_tab_item, "field 'iv_tab_item'");
    target.iv_tab_item = (ImageView) finder.castView(view, R.id.iv_tab_item, "field 'iv_tab_item'");
  }

  @Override public void unbind(T target) {
    target.title_bar_container = null;
    target.iv_tab_item = null;
  }
}
