/*
 * Click listener for a HomeListAdapter task row. It keeps the holder rather than a position and on
 * each click hands it to notifyTaskClick, which reads the holder's current adapter position.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

final class TaskClickListener implements View.OnClickListener {
  private final HomeListAdapter adapter;
  private final HomeListAdapter.TaskViewHolder holder;

  private TaskClickListener(HomeListAdapter adapter, HomeListAdapter.TaskViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static View.OnClickListener create(HomeListAdapter adapter, HomeListAdapter.TaskViewHolder holder) {
    return new TaskClickListener(adapter, holder);
  }

  @Override
  public void onClick(View view) {
    adapter.notifyTaskClick(holder, view);
  }
}
