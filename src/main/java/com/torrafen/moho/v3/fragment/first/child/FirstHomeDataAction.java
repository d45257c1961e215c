package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes its argument to onHomeAnnouncementTasks. The argument must be a ResultData or the cast
 * fails.
 */
final class FirstHomeDataAction implements rx.c.c_2 {
  private final FirstHomeFragment fragment;

  private FirstHomeDataAction(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object t) {
    fragment.onHomeAnnouncementTasks((ResultData) t);
  }

  public static rx.c.c_2 create(FirstHomeFragment fragment) {
    return new FirstHomeDataAction(fragment);
  }
}
