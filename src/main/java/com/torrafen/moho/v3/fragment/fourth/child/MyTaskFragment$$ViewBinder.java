/*
 * Wires MyTaskFragment's three title-bar view fields and routes taps on title_left and title_right
 * to its onClick. Each view is found with findRequiredView and cast to its field type. Clicks go
 * through DebouncingOnClickListener, which drops rapid repeat taps. unbind nulls the fields but
 * leaves the click listeners attached.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class MyTaskFragment$$ViewBinder<T extends MyTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
    target.title_bar_container = finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // title_right has no field and is looked up only to attach the listener, so the view must
    // still exist in the layout.
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_bar_container = null;
    target.title_center = null;
    target.title_left = null;
  }
}
