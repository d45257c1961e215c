/*
 * Success handler that remembers which page a request asked for. The page is fixed when create is
 * called and passed with the cast ResultData to the owner's onTaskLoaded, so the owner can match
 * each response to its page.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class TaskPageResultAction implements rx.functions.Action1 {
  private final CommentLoader owner;
  private final int page;

  private TaskPageResultAction(CommentLoader owner, int page) {
    this.owner = owner;
    this.page = page;
  }

  private static rx.functions.Action1 createInternal(CommentLoader owner, int page) {
    return new TaskPageResultAction(owner, page);
  }

  public static rx.functions.Action1 create(CommentLoader owner, int page) {
    return createInternal(owner, page);
  }

  /**
   * Proxy to {@link CommentLoader#onTaskLoaded(int, ResultData) }.
   */
  @Override
  public void call(final Object obj) {
    owner.onTaskLoaded(page, (ResultData) obj);
  }
}
