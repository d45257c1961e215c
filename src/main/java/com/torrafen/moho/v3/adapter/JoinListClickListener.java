package com.torrafen.moho.v3.adapter;

import android.view.View;

import com.torrafen.moho.data.pojo.TaskList;

/**
 * Sends a click to the adapter's onMoreClick with the entry captured at creation; build it through
 * create.
 */
final class JoinListClickListener implements View.OnClickListener {
  private final TaskJoinListAdapter adapter;
  private final TaskList.JoinList joinList;

  private JoinListClickListener(TaskJoinListAdapter adapter, TaskList.JoinList joinList) {
    this.adapter = adapter;
    this.joinList = joinList;
  }

  @Override
  public void onClick(final View view) {
    adapter.onMoreClick(joinList, view);
  }

  public static View.OnClickListener create(TaskJoinListAdapter adapter, TaskList.JoinList joinList) {
    return new JoinListClickListener(adapter, joinList);
  }
}
