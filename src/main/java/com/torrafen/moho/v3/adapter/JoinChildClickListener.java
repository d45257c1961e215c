/*
 * Forwards a click to the adapter's onItemClick with the position and ChildHolder captured by
 * create.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

final class JoinChildClickListener implements View.OnClickListener {
  private final TaskJoinListAdapter adapter;
  /**
   * Fixed at creation; the click reports this value, not wherever the holder sits later.
   */
  private final int position;
  private final TaskJoinListAdapter.ChildHolder holder;

  private JoinChildClickListener(TaskJoinListAdapter adapter, int position, TaskJoinListAdapter.ChildHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(final View view) {
    adapter.onItemClick(position, holder, view);
  }

  public static View.OnClickListener create(TaskJoinListAdapter adapter, int position,
      TaskJoinListAdapter.ChildHolder holder) {
    return new JoinChildClickListener(adapter, position, holder);
  }
}
