/*
 * Looks up the seven views of a discover-activity row by id and casts each to its field's type,
 * ImageView, TextView or CardView. It stores each view in the holder, and nulls all seven fields
 * on unbind.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class DiscoverMultipleAdapter$ViewHolder$$ViewBinder<T extends com.torrafen.moho.v3.adapter.DiscoverMultipleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout missing any of these ids fails at bind. The
    // message names the field as declared, for example iamgeItemBg.
    view = finder.findRequiredView(source, R.id.img_item_bg, "field 'iamgeItemBg'");
    target.iamgeItemBg = finder.castView(view, R.id.img_item_bg, "field 'iamgeItemBg'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_sign_up_info, "field 'tvSignUpInfo'");
    target.tvSignUpInfo = finder.castView(view, R.id.tv_sign_up_info, "field 'tvSignUpInfo'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  /**
   * Releases the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.iamgeItemBg = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.cardView = null;
    target.tvContent = null;
    target.tvSignUpInfo = null;
    target.tvShare = null;
  }
}
