package com.torrafen.moho.v3.adapter;

import android.view.View;

import com.torrafen.moho.data.pojo.TaskList;

/**
 * Listener for item clicks
 */
final class TaskJoinListHolderClickListener implements View.OnClickListener {
  private final TaskList.JoinList list;
  private final TaskJoinListAdapter.ChildHolder holder;

  private TaskJoinListHolderClickListener(TaskList.JoinList list, TaskJoinListAdapter.ChildHolder holder) {
    this.list = list;
    this.holder = holder;
  }

  /**
   * The parameter named callback is the JoinList. Clicks go to the static
   * TaskJoinListAdapter.onLikeClick, so no adapter instance is held.
   */
  public static View.OnClickListener create(TaskList.JoinList callback, TaskJoinListAdapter.ChildHolder holder) {
    return new TaskJoinListHolderClickListener(callback, holder);
  }

  private static View.OnClickListener createInternal(TaskList.JoinList callback, TaskJoinListAdapter.ChildHolder holder) {
    return new TaskJoinListHolderClickListener(callback, holder);
  }

  @Override public void onClick(View v) {
    TaskJoinListAdapter.onLikeClick(list, holder, v);
  }
}
