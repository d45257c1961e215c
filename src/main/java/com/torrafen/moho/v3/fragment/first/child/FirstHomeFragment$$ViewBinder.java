/*
 * Looks up each view the fragment needs by resource id inside the given source, casts it into the
 * matching field of the target, and routes clicks on three of those views to the target's onClick.
 * unbind sets each of those fields back to null, so bind has to run before the target reads any
 * bound field.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class FirstHomeFragment$$ViewBinder<T extends FirstHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and the method where there is one, so that
   * an absent required view can be reported by name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_top_view, "field 'linearTopView'");
    target.linearTopView = finder.castView(view, R.id.linear_top_view, "field 'linearTopView'");
    // The same found view is first stored in the field and then given the click listener, so the
    // listener sits on exactly the instance the field holds.
    view = finder.findRequiredView(source, R.id.tv_new_task, "field 'tv_new_task' and method 'onClick'");
    target.tv_new_task = finder.castView(view, R.id.tv_new_task, "field 'tv_new_task'");
    // The debouncing listener drops a click that arrives before it has re-armed, so a fast double
    // tap produces only one onClick and one screen launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
    target.title_bar_container = finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
    view = finder.findRequiredView(source, R.id.content_home_top, "field 'content_home_top'");
    target.content_home_top = finder.castView(view, R.id.content_home_top, "field 'content_home_top'");
    view = finder.findRequiredView(source, R.id.tv_new_task_num, "field 'tv_new_task_num'");
    target.tv_new_task_num = finder.castView(view, R.id.tv_new_task_num, "field 'tv_new_task_num'");
    // The field name differs from the id here, so renaming either side in the layout or the
    // fragment must keep this pair in step.
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.iv_new_message, "field 'iv_new_message'");
    target.iv_new_message = finder.castView(view, R.id.iv_new_message, "field 'iv_new_message'");
    view = finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'");
    target.view_notice = finder.castView(view, R.id.view_notice, "field 'view_notice'");
  }

  /**
   * Clears the same eleven fields that bind set. Click listeners stay on the views, but once the
   * views are released the fragment no longer points at them.
   */
  @Override public void unbind(T target) {
    target.linearTopView = null;
    target.tv_new_task = null;
    target.title_left = null;
    target.title_right = null;
    target.title_center = null;
    target.title_bar_container = null;
    target.content_home_top = null;
    target.tv_new_task_num = null;
    target.ptrFrame = null;
    target.iv_new_message = null;
    target.view_notice = null;
  }
}
