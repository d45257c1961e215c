/*
 * Copies the views that TaskCimmitListActivity needs out of its layout into the activity's fields
 * and routes taps on the try button to its click method. unbind nulls those same fields again.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class TaskCimmitListActivity$$ViewBinder<T extends com.torrafen.moho.v3.fragment.first.detail.TaskCimmitListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayput'");
    target.ptrLayput = finder.castView(view, R.id.ptr_layput, "field 'ptrLayput'");
    view = finder.findRequiredView(source, R.id.rl_let_me_try, "field 'rl_let_me_try'");
    target.rl_let_me_try = finder.castView(view, R.id.rl_let_me_try, "field 'rl_let_me_try'");
    view = finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'");
    target.view_notice = finder.castView(view, R.id.view_notice, "field 'view_notice'");
    // findRequiredView fails with this description if the id is missing, so the field and the
    // click method are both named in it.
    view = finder.findRequiredView(source, R.id.tv_let_me_try, "field 'mTvLetMeTry' and method 'click'");
    target.mTvLetMeTry = finder.castView(view, R.id.tv_let_me_try, "field 'mTvLetMeTry'");
    // The debouncing listener drops a tap that arrives right after another, so click is not run
    // twice for a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are cleared; the click listener stays on the view itself.
    target.recyclerView = null;
    target.ptrLayput = null;
    target.rl_let_me_try = null;
    target.view_notice = null;
    target.mTvLetMeTry = null;
  }
}
