/*
 * Connects a TaskDoingFragment to its inflated layout. bind finds each required view in source and
 * casts it into the matching target field. On title_right, tv_add, iv_audio and title_left it sets
 * a debouncing listener that forwards the click to target.onClick. unbind later drops the stored
 * field references.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.wedgit.MeasureGridView;

public class TaskDoingFragment$$ViewBinder<T extends TaskDoingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail when the id is absent from the layout, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // The debouncing listener ignores repeat taps that arrive before the first one has been
    // processed, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_pic, "");
    target.gv_pic = finder.castView(view, R.id.gv_pic, "");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
    target.title_bar_container = finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
    view = finder.findRequiredView(source, R.id.iv_audio, "field 'iv_audio' and method 'onClick'");
    target.iv_audio = finder.castView(view, R.id.iv_audio, "field 'iv_audio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // title_left gets only a listener: the fragment keeps no field for it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls only the fields set in bind; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.title_center = null;
    target.title_right = null;
    target.gv_pic = null;
    target.tv_add = null;
    target.et_content = null;
    target.title_bar_container = null;
    target.iv_audio = null;
  }
}
