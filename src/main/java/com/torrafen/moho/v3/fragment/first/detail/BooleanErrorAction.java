/*
 * Adapts an RxJava error handler to a TaskRequests.BooleanCallback. Each create call wraps the
 * callback in a new instance, and call casts the error to Throwable and hands both to
 * notifyStatusError, which reports false.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class BooleanErrorAction implements rx.functions.Action1 {
  private final TaskRequests.BooleanCallback callback;

  private BooleanErrorAction(TaskRequests.BooleanCallback callback) {
    this.callback = callback;
  }

  private static rx.functions.Action1 createInternal(
      TaskRequests.BooleanCallback callback) {
    return new BooleanErrorAction(callback);
  }

  public static rx.functions.Action1 create(
      TaskRequests.BooleanCallback callback) {
    return createInternal(callback);
  }

  /**
   * Proxy to {@link TaskRequests#notifyStatusError(TaskRequests.BooleanCallback,
   * Throwable)}.
   */
  @Override
  public void call(final Object obj) {
    TaskRequests.notifyStatusError(callback, (Throwable) obj);
  }
}
