/*
 * Error callback for the join request: passes its argument to JoinClassFragment.handleJoinError,
 * so it must be a Throwable or the cast fails.
 */
package com.torrafen.moho.v3.fragment.first.child;

final class JoinClassFailureAction implements rx.functions.Action1 {
  private final JoinClassFragment fragment;

  private JoinClassFailureAction(JoinClassFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleJoinError((Throwable) t);
  }

  public static rx.functions.Action1 create(JoinClassFragment fragment) {
    return new JoinClassFailureAction(fragment);
  }
}
