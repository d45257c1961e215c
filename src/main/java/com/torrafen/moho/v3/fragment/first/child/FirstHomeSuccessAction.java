package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes its argument to handlePageResult. Anything that is not a ResultData throws
 * ClassCastException.
 */
final class FirstHomeSuccessAction implements rx.functions.Action1 {
  private final FirstHomeFragment fragment;

  private FirstHomeSuccessAction(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handlePageResult((ResultData) t);
  }

  public static rx.functions.Action1 create(FirstHomeFragment fragment) {
    return new FirstHomeSuccessAction(fragment);
  }
}
