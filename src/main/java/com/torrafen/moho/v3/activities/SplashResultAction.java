/*
 * Action1 bound to one SplashActivity: each emitted object is cast to ResultData and handed to
 * handleLoginResult, the success side of SplashErrorAction's handleLoginError.
 */
package com.torrafen.moho.v3.activities;

final class SplashResultAction implements rx.functions.Action1 {
  private final SplashActivity activity;

  private SplashResultAction(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object result) {
    activity.handleLoginResult((com.torrafen.moho.data.pojo.ResultData) result);
  }

  public static rx.functions.Action1 of(SplashActivity activity) {
    return new SplashResultAction(activity);
  }
}
