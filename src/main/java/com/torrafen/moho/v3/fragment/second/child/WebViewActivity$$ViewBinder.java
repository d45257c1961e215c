/*
 * ButterKnife binder for WebViewActivity. bind finds the progress bar, the WebView and the two
 * title TextViews by id in the source and casts each into the activity's package-visible field.
 * unbind nulls all four. Each lookup is required, so a layout lacking any of these ids fails
 * during binding rather than later at first use.
 */
package com.torrafen.moho.v3.fragment.second.child;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name identifies the field in the failure message if the view is missing.
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = (ProgressBar) finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = (TextView) finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
  }

  /**
   * Clearing the fields lets the views be released along with the activity's layout.
   */
  @Override public void unbind(T target) {
    target.pb = null;
    target.webview = null;
    target.titleLeft = null;
    target.titleCenter = null;
  }
}
