/*
 * Error callback for the class lookup by invite code: passes its argument to handleClassInfoError,
 * so anything but a Throwable fails the cast.
 */
package com.torrafen.moho.v3.fragment.first.child;

final class QueryClassFailureAction implements rx.functions.Action1 {
  private final JoinClassFragment fragment;

  private QueryClassFailureAction(JoinClassFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleClassInfoError((Throwable) t);
  }

  public static rx.functions.Action1 create(JoinClassFragment fragment) {
    return new QueryClassFailureAction(fragment);
  }
}
