/*
 * Error callback for loadCommentPage: call casts the received object to Throwable and passes it to
 * onPageError, which reports it and shows a null list.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class PageErrorAction implements rx.functions.Action1 {

  private final CommentLoader loader;

  private PageErrorAction(CommentLoader loader) {
    this.loader = loader;
  }

  public static rx.functions.Action1 create(CommentLoader loader) {
    return new PageErrorAction(loader);
  }

  @Override
  public void call(Object obj) {
    loader.onPageError((Throwable) obj);
  }
}
