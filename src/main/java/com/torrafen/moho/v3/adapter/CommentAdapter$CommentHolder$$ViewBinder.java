/*
 * Fills the name and reply TextView fields of a comment row holder from the inflated row by id,
 * and nulls them again on unbind.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class CommentAdapter$CommentHolder$$ViewBinder<T extends com.torrafen.moho.v3.adapter.CommentAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required: a row layout without text_user_name or text_user_reply fails at
    // bind, naming the field in the message.
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'mTextUserName'");
    target.mTextUserName = finder.castView(view, R.id.text_user_name, "field 'mTextUserName'");
    view = finder.findRequiredView(source, R.id.text_user_reply, "field 'mTextUserReply'");
    target.mTextUserReply = finder.castView(view, R.id.text_user_reply, "field 'mTextUserReply'");
  }

  @Override public void unbind(T target) {
    target.mTextUserName = null;
    target.mTextUserReply = null;
  }
}
