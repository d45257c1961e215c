/*
 * Forwards a click to the adapter's onReplyClick along with the CommentHolder captured when create
 * built it; the constructor is private, so create is the only way to get one.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
  private final CommentAdapter adapter;
  private final CommentAdapter.CommentHolder holder;

  private CommentClickListener(CommentAdapter adapter, CommentAdapter.CommentHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(final View view) {
    adapter.onReplyClick(holder, view);
  }

  public static View.OnClickListener create(CommentAdapter adapter, CommentAdapter.CommentHolder holder) {
    return new CommentClickListener(adapter, holder);
  }
}
