/*
 * Connects the web page activity's annotated fields to views found in the given source by id, and
 * routes clicks on the left title button to its onClick. Each lookup is required, so a layout
 * missing any of these ids fails at bind time with a message naming the field. castView converts
 * each view to its field's declared type.
 */
package com.torrafen.moho.v3.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class SDK_WebView$$ViewBinder<T extends com.torrafen.moho.v3.webview.SDK_WebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_container, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
    target.title_bar_container = finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
    view = finder.findRequiredView(source, R.id.pb_wv_loading, "field 'pb_wv_loading'");
    target.pb_wv_loading = finder.castView(view, R.id.pb_wv_loading, "field 'pb_wv_loading'");
    // The click goes through a debouncing listener, so taps arriving in quick succession are not
    // all delivered to onClick.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the bound fields; the click listener set in bind stays on the title button.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.title_center = null;
    target.title_right = null;
    target.title_bar_container = null;
    target.pb_wv_loading = null;
  }
}
