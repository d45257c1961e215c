/*
 * Success handler for the TaskDetailLoader request. Each create call binds a new instance to one
 * loader, and call casts the emitted item to ResultData, which throws ClassCastException for any
 * other type, before passing it to handleResult.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class TaskDetailResultAction implements rx.functions.Action1 {
  private final TaskDetailLoader owner;

  private TaskDetailResultAction(TaskDetailLoader owner) {
    this.owner = owner;
  }

  private static rx.functions.Action1 createInternal(
      TaskDetailLoader owner) {
    return new TaskDetailResultAction(owner);
  }

  public static rx.functions.Action1 create(TaskDetailLoader owner) {
    return createInternal(owner);
  }

  /**
   * Proxy to {@link TaskDetailLoader#handleResult(ResultData) }.
   */
  @Override
  public void call(final Object obj) {
    owner.handleResult((ResultData) obj);
  }
}
