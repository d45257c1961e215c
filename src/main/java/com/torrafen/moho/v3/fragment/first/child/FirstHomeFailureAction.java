package com.torrafen.moho.v3.fragment.first.child;

/**
 * Passes its argument to onErrorHomeTasks. The argument must be a Throwable or the cast fails.
 */
final class FirstHomeFailureAction implements rx.c.c_2 {
  private final FirstHomeFragment fragment;

  private FirstHomeFailureAction(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.onErrorHomeTasks((Throwable) t);
  }

  public static rx.c.c_2 create(FirstHomeFragment fragment) {
    return new FirstHomeFailureAction(fragment);
  }
}
