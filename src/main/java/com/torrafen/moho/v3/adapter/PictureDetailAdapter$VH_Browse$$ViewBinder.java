/*
 * Wires the single iv_pic view of a PictureDetailAdapter.VH_Browse holder. bind finds the required
 * id through the ButterKnife Finder and casts it to the field's type, and unbind sets the field
 * back to null.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class PictureDetailAdapter$VH_Browse$$ViewBinder<T extends PictureDetailAdapter.VH_Browse> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
  }
}
