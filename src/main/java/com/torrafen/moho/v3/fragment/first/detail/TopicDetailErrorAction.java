/*
 * Error handler for TopicDetailLoader that keeps the detail the request was built from. create
 * binds a new instance to the loader and that detail, and call casts the error to Throwable and
 * passes both to handleError, which hands the original detail back to the callback.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ClassTopicDetail;

final class TopicDetailErrorAction implements rx.functions.Action1 {
  private final TopicDetailLoader owner;

  private final ClassTopicDetail detail;

  private TopicDetailErrorAction(TopicDetailLoader owner, ClassTopicDetail detail) {
    this.owner = owner;
    this.detail = detail;
  }

  private static rx.functions.Action1 createInternal(TopicDetailLoader owner,
      ClassTopicDetail detail) {
    return new TopicDetailErrorAction(owner, detail);
  }

  public static rx.functions.Action1 create(TopicDetailLoader owner, ClassTopicDetail detail) {
    return createInternal(owner, detail);
  }

  /**
   * Proxy to {@link TopicDetailLoader#handleError(ClassTopicDetail, Throwable) }.
   */
  @Override
  public void call(final Object obj) {
    owner.handleError(detail, (Throwable) obj);
  }
}
