/*
 * Binds the seven view fields of a TaskHistoryAdapter.ViewHolder to the matching ids in the row
 * view: cover, title, description, name, join info, container and play icon. unbind sets all seven
 * back to null. Every lookup is required, so findRequiredView fails if an id is absent from the
 * source and puts the quoted field name in its message. castView converts each found view to the
 * field's type.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class TaskHistoryAdapter$ViewHolder$$ViewBinder<T extends TaskHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_join_info, "field 'tv_join_info'");
    target.tv_join_info = finder.castView(view, R.id.tv_join_info, "field 'tv_join_info'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
  }

  /**
   * Nulling the fields means the holder no longer refers to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tv_name = null;
    target.tv_join_info = null;
    target.rlContainer = null;
    target.iv_play = null;
  }
}
