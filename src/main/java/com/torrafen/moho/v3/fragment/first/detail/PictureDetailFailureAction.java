/*
 * Binds an RxJava subscription's failure path to one PictureDetailActivity for share-info
 * requests; instances come only from the static create factory.
 */
package com.torrafen.moho.v3.fragment.first.detail;

/**
 * Forwards the error to onShareInfoError; a non-Throwable argument throws ClassCastException.
 */
final class PictureDetailFailureAction implements rx.functions.Action1 {

  /**
   * Activity that receives the failure; it is referenced for as long as this action lives.
   */
  private final PictureDetailActivity activity;

  private PictureDetailFailureAction(PictureDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PictureDetailActivity activity) {
    return new PictureDetailFailureAction(activity);
  }

  @Override
  public void call(Object obj) {
    activity.onShareInfoError((Throwable) obj);
  }
}
