package com.torrafen.moho.v3.fragment.first.detail;

/**
 * Routes a request error to onCommentError; a non-Throwable argument throws ClassCastException.
 */
final class CommentErrorAction implements rx.c.c_2 {

  private final CommentLoader loader;

  private CommentErrorAction(CommentLoader loader) {
    this.loader = loader;
  }

  public static rx.c.c_2 create(CommentLoader loader) {
    return new CommentErrorAction(loader);
  }

  @Override
  public void call(Object p1) {
    loader.onCommentError((Throwable) p1);
  }
}
