/*
 * Connects a ClassSelDialogFragment to its inflated views: bind finds the required RecyclerView
 * and stores it in the target's field, and sends clicks on the confirm view to target.onClick
 * through a debouncing listener; unbind clears that field again.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class ClassSelDialogFragment$$ViewBinder<T extends com.torrafen.moho.v3.fragment.first.child.ClassSelDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The string names the target member for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.rv_classes, "field 'rv_classes'");
    target.rv_classes = finder.castView(view, R.id.rv_classes, "field 'rv_classes'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {

    // Only the field is released; the click listener stays attached to the view.
    target.rv_classes = null;
  }
}
