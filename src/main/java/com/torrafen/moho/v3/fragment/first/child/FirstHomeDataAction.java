package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes its argument to applyNewMessageCount. The argument must be a ResultData or the cast
 * fails.
 */
final class FirstHomeDataAction implements rx.functions.Action1 {
  private final FirstHomeFragment fragment;

  private FirstHomeDataAction(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.applyNewMessageCount((ResultData) t);
  }

  public static rx.functions.Action1 create(FirstHomeFragment fragment) {
    return new FirstHomeDataAction(fragment);
  }
}
