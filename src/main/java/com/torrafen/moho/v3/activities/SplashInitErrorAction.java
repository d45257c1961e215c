/*
 * Stateless shared Action1 that casts each received object to Throwable and passes it to the
 * static SplashActivity.logError, so it holds no activity reference.
 */
package com.torrafen.moho.v3.activities;

final class SplashInitErrorAction implements rx.functions.Action1 {
  private static final SplashInitErrorAction INSTANCE = new SplashInitErrorAction();

  private SplashInitErrorAction() {
  }

  @Override
  public void call(Object throwable) {
    SplashActivity.logError((java.lang.Throwable) throwable);
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }
}
