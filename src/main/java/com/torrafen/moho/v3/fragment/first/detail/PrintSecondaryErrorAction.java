package com.torrafen.moho.v3.fragment.first.detail;

final class PrintSecondaryErrorAction implements rx.c.c_2 {
  private PrintSecondaryErrorAction() {
  }

  private static final PrintSecondaryErrorAction INSTANCE = new PrintSecondaryErrorAction();

  public static rx.c.c_2 getInstance() {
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
