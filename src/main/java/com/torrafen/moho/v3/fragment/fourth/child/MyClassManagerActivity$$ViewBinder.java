/*
 * Binds MyClassManagerActivity's six view fields to their layout ids and clears them again on
 * unbind. bind looks each id up with findRequiredView, so a missing view fails binding with the
 * quoted field name in the message. castView then casts the view to the field's declared type.
 * unbind nulls the same six fields so the views are no longer referenced by the activity.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyClassManagerActivity$$ViewBinder<T extends MyClassManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.linear_bottom, "field 'linearBottom'");
    target.linearBottom = finder.castView(view, R.id.linear_bottom, "field 'linearBottom'");
    view = finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'");
    target.view_notice = finder.castView(view, R.id.view_notice, "field 'view_notice'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The id and the field keep the ptr_layput spelling used by the activity's @Bind annotation.
    view = finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayput'");
    target.ptrLayput = finder.castView(view, R.id.ptr_layput, "field 'ptrLayput'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set.
    target.btnCancel = null;
    target.btnDelete = null;
    target.linearBottom = null;
    target.view_notice = null;
    target.recyclerView = null;
    target.ptrLayput = null;
  }
}
