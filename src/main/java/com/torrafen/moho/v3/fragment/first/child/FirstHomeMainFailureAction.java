package com.torrafen.moho.v3.fragment.first.child;

/**
 * Passes its argument to onErrorMainData. The argument must be a Throwable or the cast fails.
 */
final class FirstHomeMainFailureAction implements rx.c.c_2 {
  private final FirstHomeMainFragment fragment;

  private FirstHomeMainFailureAction(FirstHomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.onErrorMainData((Throwable) t);
  }

  public static rx.c.c_2 create(FirstHomeMainFragment fragment) {
    return new FirstHomeMainFailureAction(fragment);
  }
}
