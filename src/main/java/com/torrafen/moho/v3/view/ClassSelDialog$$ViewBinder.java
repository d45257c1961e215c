/*
 * Connects the views of ClassSelDialog's inflated layout to its fields. bind looks up the list for
 * rv_classes and puts a debounced click handler on tv_ensure that calls the dialog's onClick, and
 * unbind clears the field again.
 */
package com.torrafen.moho.v3.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class ClassSelDialog$$ViewBinder<T extends ClassSelDialog>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rv_classes = finder.castView(finder.<View>findRequiredView(source, R.id.rv_classes, "field 'rv_classes'"), R.id.rv_classes, "field 'rv_classes'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field is cleared here; the click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.rv_classes = null;
  }
}
