/*
 * Stateless shared Action1 whose call casts each emitted object to ResultData and passes it to the
 * static SplashActivity.ignoreResult, holding no activity reference.
 */
package com.torrafen.moho.v3.activities;

final class SplashInitAction implements rx.functions.Action1 {
  private static final SplashInitAction INSTANCE = new SplashInitAction();

  private SplashInitAction() {
  }

  @Override
  public void call(Object result) {
    SplashActivity.ignoreResult((com.torrafen.moho.data.pojo.ResultData) result);
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }
}
