/*
 * A single stateless instance is the success handler for the share-log request in TaskRequests.
 * Its call casts the item to ResultData and passes it to ignoreSecondaryResult, which does nothing
 * with it.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class DiscardSecondaryResultAction implements rx.functions.Action1 {
  private DiscardSecondaryResultAction() {
  }

  private static final DiscardSecondaryResultAction INSTANCE = new DiscardSecondaryResultAction();

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Proxy to {@link TaskRequests#ignoreSecondaryResult(ResultData)}.
   */
  @Override
  public void call(final Object ignored) {
    TaskRequests.ignoreSecondaryResult((ResultData) ignored);
  }
}
