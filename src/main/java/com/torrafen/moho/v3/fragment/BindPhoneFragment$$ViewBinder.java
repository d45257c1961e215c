/*
 * Copies six views from a layout into the matching fields of a BindPhoneFragment, and clears them
 * again. bind looks up each id with findRequiredView, then casts it to the field's widget type
 * with castView, passing a field description for the failure message if the view is missing.
 * unbind sets the same six fields back to null so the fragment stops referencing those views.
 */
package com.torrafen.moho.v3.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class BindPhoneFragment$$ViewBinder<T extends com.torrafen.moho.v3.fragment.BindPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each find is immediately followed by the cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
    target.title_bar_container = (RelativeLayout) finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.et_baby_name, "field 'et_baby_name'");
    target.et_baby_name = (EditText) finder.castView(view, R.id.et_baby_name, "field 'et_baby_name'");
    view = finder.findRequiredView(source, R.id.tv_baby_relationship, "field 'tv_baby_relationship'");
    target.tv_baby_relationship = (TextView) finder.castView(view, R.id.tv_baby_relationship, "field 'tv_baby_relationship'");
    view = finder.findRequiredView(source, R.id.tv_agreement_accept, "field 'tv_agreement_accept'");
    target.tv_agreement_accept = (TextView) finder.castView(view, R.id.tv_agreement_accept, "field 'tv_agreement_accept'");
    view = finder.findRequiredView(source, R.id.rl_captcha, "field 'rl_captcha'");
    target.rl_captcha = (RelativeLayout) finder.castView(view, R.id.rl_captcha, "field 'rl_captcha'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, in the same order.
    target.title_bar_container = null;
    target.title_right = null;
    target.et_baby_name = null;
    target.tv_baby_relationship = null;
    target.tv_agreement_accept = null;
    target.rl_captcha = null;
  }
}
