package com.torrafen.moho.v3.adapter;

import android.view.View;

/**
 * Listener for item clicks
 */
final class TaskHistoryClickListener implements View.OnClickListener {

  private final TaskHistoryAdapter adapter;
  private final TaskHistoryAdapter.ViewHolder holder;

  private TaskHistoryClickListener(TaskHistoryAdapter adapter, TaskHistoryAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * Each holder gets its own listener. On click it forwards the holder captured here, plus the
   * clicked view, to adapter.dispatchClick.
   */
  public static View.OnClickListener create(TaskHistoryAdapter callback, TaskHistoryAdapter.ViewHolder holder) {
    return new TaskHistoryClickListener(callback, holder);
  }

  private static View.OnClickListener createInternal(TaskHistoryAdapter callback, TaskHistoryAdapter.ViewHolder holder) {
    return new TaskHistoryClickListener(callback, holder);
  }

  @Override public void onClick(View v) {
    adapter.dispatchClick(holder, v);
  }
}
