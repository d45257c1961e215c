/*
 * Action1 bound to one SplashActivity that casts each received object to Throwable and forwards it
 * to handleDetailError, not the handleLoginError used by SplashErrorAction.
 */
package com.torrafen.moho.v3.activities;

final class SplashFailureAction implements rx.functions.Action1 {
  private final SplashActivity activity;

  private SplashFailureAction(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object throwable) {
    activity.handleDetailError((java.lang.Throwable) throwable);
  }

  public static rx.functions.Action1 of(SplashActivity activity) {
    return new SplashFailureAction(activity);
  }
}
