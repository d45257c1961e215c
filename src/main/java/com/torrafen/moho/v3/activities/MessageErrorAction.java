/*
 * Bridges an RxJava Action1 error callback to MessageActivity.handleError, casting each received
 * object to Throwable; any other type throws ClassCastException.
 */
package com.torrafen.moho.v3.activities;

final class MessageErrorAction implements rx.functions.Action1 {
  private final MessageActivity activity;

  private MessageErrorAction(MessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object throwable) {
    activity.handleError((java.lang.Throwable) throwable);
  }

  public static rx.functions.Action1 of(MessageActivity activity) {
    return new MessageErrorAction(activity);
  }
}
