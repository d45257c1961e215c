/*
 * Shared stateless Action1 that casts each emitted object to ResultData and hands it to the static
 * PlayerActivity.handleVideoResult; getInstance always returns one instance.
 */
package com.torrafen.moho.v3.activities;

final class PlayerResultAction implements rx.functions.Action1 {
  private static final PlayerResultAction INSTANCE = new PlayerResultAction();

  private PlayerResultAction() {
  }

  @Override
  public void call(Object result) {
    PlayerActivity.handleVideoResult((com.torrafen.moho.data.pojo.ResultData) result);
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }
}
