package com.torrafen.moho.v3.fragment.first.child;

/**
 * Holds no state because it calls a static method, so one shared instance serves every caller.
 */
final class FirstHomeErrorHandler implements rx.c.c_2 {
  private static final FirstHomeErrorHandler instance = new FirstHomeErrorHandler();

  private FirstHomeErrorHandler() {
  }

  @Override public void call(Object t) {
    FirstHomeFragment.loadMainDatasFailed((Throwable) t);
  }

  public static rx.c.c_2 getInstance() {
    return instance;
  }
}
