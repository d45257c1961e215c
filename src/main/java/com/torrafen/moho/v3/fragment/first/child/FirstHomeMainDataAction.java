package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes its argument to handleMainData. Anything that is not a ResultData throws
 * ClassCastException.
 */
final class FirstHomeMainDataAction implements rx.c.c_2 {
  private final FirstHomeMainFragment fragment;

  private FirstHomeMainDataAction(FirstHomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleMainData((ResultData) t);
  }

  public static rx.c.c_2 create(FirstHomeMainFragment fragment) {
    return new FirstHomeMainDataAction(fragment);
  }
}
