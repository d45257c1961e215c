/*
 * Receives a boolean result from a TaskRequests call and passes it on to the static
 * TaskJoinListAdapter.onLikeResult, together with the entry and ChildHolder captured by create.
 */
package com.torrafen.moho.v3.adapter;

import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.v3.fragment.first.detail.TaskRequests;

final class JoinToggleListener implements TaskRequests.BooleanCallback {
  private final TaskList.JoinList joinList;
  private final TaskJoinListAdapter.ChildHolder holder;

  private JoinToggleListener(TaskList.JoinList joinList, TaskJoinListAdapter.ChildHolder holder) {
    this.joinList = joinList;
    this.holder = holder;
  }

  @Override
  public void onResult(final boolean result) {
    // The target method is static, so this callback holds no adapter instance.
    TaskJoinListAdapter.onLikeResult(joinList, holder, result);
  }

  public static TaskRequests.BooleanCallback create(TaskList.JoinList joinList, TaskJoinListAdapter.ChildHolder holder) {
    return new JoinToggleListener(joinList, holder);
  }
}
