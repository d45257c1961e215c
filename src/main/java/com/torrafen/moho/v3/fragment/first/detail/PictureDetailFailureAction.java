package com.torrafen.moho.v3.fragment.first.detail;

/**
 * Forwards the error to handleFailure; a non-Throwable argument throws ClassCastException.
 */
final class PictureDetailFailureAction implements rx.c.c_2 {

  private final PictureDetailActivity activity;

  private PictureDetailFailureAction(PictureDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.c.c_2 create(PictureDetailActivity activity) {
    return new PictureDetailFailureAction(activity);
  }

  @Override
  public void call(Object p1) {
    activity.handleFailure((Throwable) p1);
  }
}
