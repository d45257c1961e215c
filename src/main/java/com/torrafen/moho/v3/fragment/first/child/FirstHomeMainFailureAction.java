package com.torrafen.moho.v3.fragment.first.child;

/**
 * Passes its argument to handleError. The argument must be a Throwable or the cast fails.
 */
final class FirstHomeMainFailureAction implements rx.functions.Action1 {
  private final FirstHomeMainFragment fragment;

  private FirstHomeMainFailureAction(FirstHomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleError((Throwable) t);
  }

  public static rx.functions.Action1 create(FirstHomeMainFragment fragment) {
    return new FirstHomeMainFailureAction(fragment);
  }
}
