/*
 * Success handler for the TopicDetailLoader request. Each create call binds a new instance to one
 * loader, and call casts the emitted item to ResultData and passes it to handleResult.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class TopicDetailResultAction implements rx.functions.Action1 {
  private final TopicDetailLoader owner;

  private TopicDetailResultAction(TopicDetailLoader owner) {
    this.owner = owner;
  }

  private static rx.functions.Action1 createInternal(TopicDetailLoader owner) {
    return new TopicDetailResultAction(owner);
  }

  public static rx.functions.Action1 create(TopicDetailLoader owner) {
    return createInternal(owner);
  }

  /**
   * Proxy to {@link TopicDetailLoader#handleResult(ResultData) }.
   */
  @Override
  public void call(final Object obj) {
    owner.handleResult((ResultData) obj);
  }
}
