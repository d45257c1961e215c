/*
 * Action1 bound to one SplashActivity that casts each received object to Throwable and forwards it
 * to handleLoginError on that activity.
 */
package com.torrafen.moho.v3.activities;

final class SplashErrorAction implements rx.functions.Action1 {
  private final SplashActivity activity;

  private SplashErrorAction(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object throwable) {
    activity.handleLoginError((java.lang.Throwable) throwable);
  }

  public static rx.functions.Action1 of(SplashActivity activity) {
    return new SplashErrorAction(activity);
  }
}
