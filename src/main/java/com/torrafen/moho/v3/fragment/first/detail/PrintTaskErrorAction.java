/*
 * A single stateless instance handles errors of the visit request. It casts each one to Throwable
 * and passes it to logError, which prints the stack trace.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class PrintTaskErrorAction implements rx.functions.Action1 {
  private PrintTaskErrorAction() {
  }

  private static final PrintTaskErrorAction INSTANCE = new PrintTaskErrorAction();

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Proxy to {@link TaskRequests#logError(Throwable)}.
   */
  @Override
  public void call(final Object ignored) {
    TaskRequests.logError((Throwable) ignored);
  }
}
