/*
 * A single stateless instance is the error handler for the share-log request. Its call casts the
 * item to Throwable and passes it to logSecondaryError, which prints the stack trace.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class PrintSecondaryErrorAction implements rx.functions.Action1 {
  private PrintSecondaryErrorAction() {
  }

  private static final PrintSecondaryErrorAction INSTANCE = new PrintSecondaryErrorAction();

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Proxy to {@link TaskRequests#logSecondaryError(Throwable)}.
   */
  @Override
  public void call(final Object ignored) {
    TaskRequests.logSecondaryError((Throwable) ignored);
  }
}
