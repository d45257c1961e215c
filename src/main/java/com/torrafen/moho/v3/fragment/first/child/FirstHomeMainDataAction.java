package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes its argument to handleResult. Anything that is not a ResultData throws
 * ClassCastException.
 */
final class FirstHomeMainDataAction implements rx.functions.Action1 {
  private final FirstHomeMainFragment fragment;

  private FirstHomeMainDataAction(FirstHomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.handleResult((ResultData) t);
  }

  public static rx.functions.Action1 create(FirstHomeMainFragment fragment) {
    return new FirstHomeMainDataAction(fragment);
  }
}
