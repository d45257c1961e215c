/*
 * Success callback for the join request: casts its argument to ResultData and passes it to
 * JoinClassFragment.handleJoinResult, so any other type throws ClassCastException.
 */
package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

final class JoinClassSuccessAction implements rx.functions.Action1 {
  private final JoinClassFragment fragment;

  private JoinClassSuccessAction(JoinClassFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleJoinResult((ResultData) t);
  }

  public static rx.functions.Action1 create(JoinClassFragment fragment) {
    return new JoinClassSuccessAction(fragment);
  }
}
