/*
 * Binds the views of PublicWebActivity's layout to its fields and releases them again, following
 * ButterKnife's ViewBinder contract. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. It also gives title_left a debouncing click listener
 * that forwards to the activity's onClick. unbind nulls the seven view fields but does not remove
 * that listener.
 */
package com.torrafen.moho.v3.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class PublicWebActivity$$ViewBinder<T extends PublicWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its description string, when the id is absent
    // from the bound layout. So every view bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.wv_public_web, "field 'wv_public_web'");
    target.wv_public_web = finder.castView(view, R.id.wv_public_web, "field 'wv_public_web'");
    view = finder.findRequiredView(source, R.id.pb_wv_loading, "field 'pb_wv_loading'");
    target.pb_wv_loading = finder.castView(view, R.id.pb_wv_loading, "field 'pb_wv_loading'");
    view = finder.findRequiredView(source, R.id.rl_web_loading, "field 'rl_web_loading'");
    target.rl_web_loading = finder.castView(view, R.id.rl_web_loading, "field 'rl_web_loading'");
    view = finder.findRequiredView(source, R.id.iv_loading_status, "field 'iv_loading_status'");
    target.iv_loading_status = finder.castView(view, R.id.iv_loading_status, "field 'iv_loading_status'");
    view = finder.findRequiredView(source, R.id.tv_loading_status, "field 'tv_loading_status'");
    target.tv_loading_status = finder.castView(view, R.id.tv_loading_status, "field 'tv_loading_status'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
    target.title_bar_container = finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
    // title_left is looked up only to attach a listener. No field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a burst
    // of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.wv_public_web = null;
    target.pb_wv_loading = null;
    target.rl_web_loading = null;
    target.iv_loading_status = null;
    target.tv_loading_status = null;
    target.title_center = null;
    target.title_bar_container = null;
  }
}
