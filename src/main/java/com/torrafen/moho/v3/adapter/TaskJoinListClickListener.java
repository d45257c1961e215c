package com.torrafen.moho.v3.adapter;

import android.view.View;

import com.torrafen.moho.data.pojo.TaskList;

/**
 * Listener for item clicks
 */
final class TaskJoinListClickListener implements View.OnClickListener {
  private final TaskList.JoinList list;
  private final TaskJoinListAdapter adapter;
  private final TaskJoinListAdapter.ChildHolder holder;

  private TaskJoinListClickListener(TaskJoinListAdapter adapter, TaskJoinListAdapter.ChildHolder holder, TaskList.JoinList list) {
    this.adapter = adapter;
    this.holder = holder;
    this.list = list;
  }

  /**
   * The adapter, holder and list are captured when the listener is created. Each click passes that
   * same list to showPictures, not whatever the holder shows at click time.
   */
  public static View.OnClickListener create(TaskJoinListAdapter adapter, TaskJoinListAdapter.ChildHolder holder, TaskList.JoinList list) {
    return new TaskJoinListClickListener(adapter, holder, list);
  }

  private static View.OnClickListener createInternal(TaskJoinListAdapter adapter, TaskJoinListAdapter.ChildHolder holder, TaskList.JoinList list) {
    return new TaskJoinListClickListener(adapter, holder, list);
  }

  @Override public void onClick(View view) {
    adapter.showPictures(holder, list, view);
  }
}
