/*
 * Binds an RxJava error callback to one PictureDetailActivity, created through the static factory
 * because the constructor is private; an argument that is not a Throwable throws
 * ClassCastException.
 */
package com.torrafen.moho.v3.fragment.first.detail;

/**
 * Forwards the error passed to call() to the activity's onDeleteError.
 */
final class PictureDetailErrorAction implements rx.functions.Action1 {

  /**
   * Target activity; it is held for as long as this action is referenced.
   */
  private final PictureDetailActivity activity;

  private PictureDetailErrorAction(PictureDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PictureDetailActivity activity) {
    return new PictureDetailErrorAction(activity);
  }

  @Override
  public void call(Object obj) {
    activity.onDeleteError((Throwable) obj);
  }
}
