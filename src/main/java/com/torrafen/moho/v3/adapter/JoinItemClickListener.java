package com.torrafen.moho.v3.adapter;

import android.view.View;

import com.torrafen.moho.data.pojo.TaskList;

/**
 * Sends a click to onShareClick with the entry captured at creation; instances come only
 * from create.
 */
final class JoinItemClickListener implements View.OnClickListener {
  private final TaskJoinListAdapter adapter;
  private final TaskList.JoinList joinList;

  private JoinItemClickListener(TaskJoinListAdapter adapter, TaskList.JoinList joinList) {
    this.adapter = adapter;
    this.joinList = joinList;
  }

  @Override
  public void onClick(final View view) {
    adapter.onShareClick(joinList, view);
  }

  public static View.OnClickListener create(TaskJoinListAdapter adapter, TaskList.JoinList joinList) {
    return new JoinItemClickListener(adapter, joinList);
  }
}
