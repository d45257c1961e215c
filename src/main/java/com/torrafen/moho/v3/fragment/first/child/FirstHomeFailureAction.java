package com.torrafen.moho.v3.fragment.first.child;

/**
 * Passes its argument to handlePageError. The argument must be a Throwable or the cast fails.
 */
final class FirstHomeFailureAction implements rx.functions.Action1 {
  private final FirstHomeFragment fragment;

  private FirstHomeFailureAction(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handlePageError((Throwable) t);
  }

  public static rx.functions.Action1 create(FirstHomeFragment fragment) {
    return new FirstHomeFailureAction(fragment);
  }
}
