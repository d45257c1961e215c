/*
 * Fills the six view fields of a discover-column row holder from the inflated row by id, and nulls
 * them again on unbind so the holder lets go of those views.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class DiscoverColumnAdapter$VH$$ViewBinder<T extends com.torrafen.moho.v3.adapter.DiscoverColumnAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout lacking one of these ids fails at bind with the quoted
    // field name in the message. castView converts the found View to the field's declared type,
    // ImageView or TextView.
    view = finder.findRequiredView(source, R.id.iv_content, "field 'iv_content'");
    target.iv_content = finder.castView(view, R.id.iv_content, "field 'iv_content'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_column_name, "field 'tv_column_name'");
    target.tv_column_name = finder.castView(view, R.id.tv_column_name, "field 'tv_column_name'");
    view = finder.findRequiredView(source, R.id.iv_column, "field 'iv_column'");
    target.iv_column = finder.castView(view, R.id.iv_column, "field 'iv_column'");
    view = finder.findRequiredView(source, R.id.tv_views_num, "field 'tv_views_num'");
    target.tv_views_num = finder.castView(view, R.id.tv_views_num, "field 'tv_views_num'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  /**
   * Clears every field in the same order it was bound.
   */
  @Override public void unbind(T target) {
    target.iv_content = null;
    target.tv_name = null;
    target.tv_column_name = null;
    target.iv_column = null;
    target.tv_views_num = null;
    target.tv_content = null;
  }
}
