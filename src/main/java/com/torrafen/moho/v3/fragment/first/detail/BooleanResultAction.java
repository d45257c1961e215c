/*
 * Adapts an RxJava success handler to a TaskRequests.BooleanCallback. Each create call wraps the
 * callback in a new instance, and call casts the emitted item to ResultData and passes it with the
 * callback to notifyStatus, which turns the result code into true or false.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class BooleanResultAction implements rx.functions.Action1 {
  private final TaskRequests.BooleanCallback callback;

  private BooleanResultAction(TaskRequests.BooleanCallback callback) {
    this.callback = callback;
  }

  private static rx.functions.Action1 createInternal(
      TaskRequests.BooleanCallback callback) {
    return new BooleanResultAction(callback);
  }

  public static rx.functions.Action1 create(
      TaskRequests.BooleanCallback callback) {
    return createInternal(callback);
  }

  /**
   * Proxy to {@link TaskRequests#notifyStatus(TaskRequests.BooleanCallback,
   * ResultData)}.
   */
  @Override
  public void call(final Object obj) {
    TaskRequests.notifyStatus(callback, (ResultData) obj);
  }
}
