package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes its argument to handleHomeTasks. Anything that is not a ResultData throws
 * ClassCastException.
 */
final class FirstHomeSuccessAction implements rx.c.c_2 {
  private final FirstHomeFragment fragment;

  private FirstHomeSuccessAction(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleHomeTasks((ResultData) t);
  }

  public static rx.c.c_2 create(FirstHomeFragment fragment) {
    return new FirstHomeSuccessAction(fragment);
  }
}
