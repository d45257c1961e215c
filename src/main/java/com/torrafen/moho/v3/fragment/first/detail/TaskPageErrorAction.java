/*
 * Error handler bound to one CommentLoader. Each create call makes a new instance holding that
 * owner, and call casts the error to Throwable and passes it to the owner's onPageError.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class TaskPageErrorAction implements rx.functions.Action1 {
  private final CommentLoader owner;

  private TaskPageErrorAction(CommentLoader owner) {
    this.owner = owner;
  }

  private static rx.functions.Action1 createInternal(CommentLoader owner) {
    return new TaskPageErrorAction(owner);
  }

  public static rx.functions.Action1 create(CommentLoader owner) {
    return createInternal(owner);
  }

  /**
   * Proxy to {@link CommentLoader#onPageError(Throwable) }.
   */
  @Override
  public void call(final Object obj) {
    owner.onPageError((Throwable) obj);
  }
}
