package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes its argument to handleClassInfo. The argument must be a ResultData or the cast fails.
 */
final class QueryClassSuccessAction implements rx.c.c_2 {
  private final JoinClassFragment fragment;

  private QueryClassSuccessAction(JoinClassFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleClassInfo((ResultData) t);
  }

  public static rx.c.c_2 create(JoinClassFragment fragment) {
    return new QueryClassSuccessAction(fragment);
  }
}
