/*
 * Fills the two list fields of a SchoolSelectDialog from its inflated content view and nulls them
 * on unbind. A missing ID fails with a message naming the field.
 */
package com.torrafen.moho.v3.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class SchoolSelectDialog$$ViewBinder<T extends SchoolSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The service provider list binds to spRecyclerView and the school list to scRecyclerView.
    view = finder.findRequiredView(source, R.id.rv_service_provider, "field 'spRecyclerView'");
    target.spRecyclerView = finder.castView(view, R.id.rv_service_provider, "field 'spRecyclerView'");
    view = finder.findRequiredView(source, R.id.rv_school, "field 'scRecyclerView'");
    target.scRecyclerView = finder.castView(view, R.id.rv_school, "field 'scRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.spRecyclerView = null;
    target.scRecyclerView = null;
  }
}
