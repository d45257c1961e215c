/*
 * Per-row click handler that forwards a click to TaskJoinListAdapter.onVideoClick, together with
 * the JoinList, ChildHolder and position captured when the handler was created.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

import com.torrafen.moho.data.pojo.TaskList;

/**
 * Listener for item clicks
 */
final class TaskJoinListItemClickListener implements View.OnClickListener {
  private final TaskList.JoinList list;
  private final TaskJoinListAdapter adapter;
  private final TaskJoinListAdapter.ChildHolder holder;
  /**
   * Fixed at creation; a click reports this value even if the holder has since been rebound to
   * another position.
   */
  private final int position;

  private TaskJoinListItemClickListener(TaskJoinListAdapter adapter, TaskList.JoinList list, TaskJoinListAdapter.ChildHolder holder, int position) {
    this.adapter = adapter;
    this.list = list;
    this.holder = holder;
    this.position = position;
  }

  public static View.OnClickListener create(TaskJoinListAdapter adapter, TaskList.JoinList list, TaskJoinListAdapter.ChildHolder holder, int position) {
    return new TaskJoinListItemClickListener(adapter, list, holder, position);
  }

  private static View.OnClickListener createInternal(TaskJoinListAdapter adapter, TaskList.JoinList list, TaskJoinListAdapter.ChildHolder holder, int position) {
    return new TaskJoinListItemClickListener(adapter, list, holder, position);
  }

  @Override public void onClick(View view) {
    // The clicked view is passed last, after the three captured values.
    adapter.onVideoClick(list, holder, position,view);
  }
}
