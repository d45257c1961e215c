/*
 * Success callback for the class lookup by invite code: casts its argument to ResultData and hands
 * it to JoinClassFragment.handleClassInfo; any other type throws ClassCastException.
 */
package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

final class QueryClassSuccessAction implements rx.functions.Action1 {
  private final JoinClassFragment fragment;

  private QueryClassSuccessAction(JoinClassFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleClassInfo((ResultData) t);
  }

  public static rx.functions.Action1 create(JoinClassFragment fragment) {
    return new QueryClassSuccessAction(fragment);
  }
}
