/*
 * Error handler for the request that TaskDetailLoader starts. Each create call binds a new
 * instance to one loader, and call casts the error to Throwable and hands it to that loader's
 * handleError, which reports a null task.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class TaskDetailErrorAction implements rx.functions.Action1 {
  private final TaskDetailLoader owner;

  private TaskDetailErrorAction(TaskDetailLoader owner) {
    this.owner = owner;
  }

  private static rx.functions.Action1 createInternal(TaskDetailLoader owner) {
    return new TaskDetailErrorAction(owner);
  }

  public static rx.functions.Action1 create(TaskDetailLoader owner) {
    return createInternal(owner);
  }

  /**
   * Proxy to {@link TaskDetailLoader#handleError(Throwable) }.
   */
  @Override
  public void call(final Object obj) {
    owner.handleError((Throwable) obj);
  }
}
