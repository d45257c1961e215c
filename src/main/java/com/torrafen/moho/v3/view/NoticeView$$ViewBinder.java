/*
 * Fills a NoticeView's three view fields from its inflated children, and clears them again on
 * unbind.
 */
package com.torrafen.moho.v3.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class NoticeView$$ViewBinder<T extends NoticeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the ID is absent, and castView
    // checks the found view against the field's type. A layout without these three IDs therefore
    // cannot be bound.
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'iv_notice'");
    target.iv_notice = finder.castView(view, R.id.iv_notice, "field 'iv_notice'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, R.id.rl_notice_container, "field 'rl_notice_container'");
    target.rl_notice_container = finder.castView(view, R.id.rl_notice_container, "field 'rl_notice_container'");
  }

  @Override public void unbind(T target) {
    target.iv_notice = null;
    target.tv_notice = null;
    target.rl_notice_container = null;
  }
}
