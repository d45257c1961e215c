/*
 * Action1 bound to one SplashActivity: each emitted object is cast to ResultData and passed to
 * that activity's handleDetailResult, and other types throw ClassCastException.
 */
package com.torrafen.moho.v3.activities;

final class SplashDataAction implements rx.functions.Action1 {
  private final SplashActivity activity;

  private SplashDataAction(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object result) {
    activity.handleDetailResult((com.torrafen.moho.data.pojo.ResultData) result);
  }

  public static rx.functions.Action1 of(SplashActivity activity) {
    return new SplashDataAction(activity);
  }
}
