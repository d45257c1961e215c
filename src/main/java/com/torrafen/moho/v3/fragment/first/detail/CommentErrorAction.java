/*
 * Routes an RxJava error from the loadComments request to CommentLoader: call casts the received
 * object to Throwable and passes it to onCommentError.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class CommentErrorAction implements rx.functions.Action1 {

  private final CommentLoader loader;

  private CommentErrorAction(CommentLoader loader) {
    this.loader = loader;
  }

  public static rx.functions.Action1 create(CommentLoader loader) {
    return new CommentErrorAction(loader);
  }

  @Override
  public void call(Object obj) {
    loader.onCommentError((Throwable) obj);
  }
}
