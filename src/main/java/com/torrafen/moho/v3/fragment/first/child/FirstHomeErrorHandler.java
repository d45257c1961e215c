/*
 * Routes each error it receives to FirstHomeFragment.logThrowable through one shared instance;
 * anything but a Throwable fails the cast.
 */
package com.torrafen.moho.v3.fragment.first.child;

final class FirstHomeErrorHandler implements rx.functions.Action1 {
  private static final FirstHomeErrorHandler instance = new FirstHomeErrorHandler();

  private FirstHomeErrorHandler() {
  }

  @Override public void call(Object t) {
    FirstHomeFragment.logThrowable((Throwable) t);
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }
}
