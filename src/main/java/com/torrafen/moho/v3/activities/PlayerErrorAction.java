/*
 * Bridges an RxJava Action1 error callback to the held PlayerActivity's handleError, casting each
 * received object to Throwable before the call.
 */
package com.torrafen.moho.v3.activities;

final class PlayerErrorAction implements rx.functions.Action1 {
  private final PlayerActivity activity;

  private PlayerErrorAction(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object throwable) {
    activity.handleError((java.lang.Throwable) throwable);
  }

  public static rx.functions.Action1 of(PlayerActivity activity) {
    return new PlayerErrorAction(activity);
  }
}
