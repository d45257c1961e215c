/*
 * A single stateless instance is the success handler for the visit request in TaskRequests. Its
 * call casts the item to ResultData and passes it to ignoreResult, which discards it.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class DiscardTaskResultAction implements rx.functions.Action1 {
  private DiscardTaskResultAction() {
  }

  private static final DiscardTaskResultAction INSTANCE = new DiscardTaskResultAction();

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Proxy to {@link TaskRequests#ignoreResult(ResultData)}.
   */
  @Override
  public void call(final Object ignored) {
    TaskRequests.ignoreResult((ResultData) ignored);
  }
}
