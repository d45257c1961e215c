/*
 * Error callback for the version check: call casts the received object to Throwable and passes it
 * to onCheckError, which hides loading and shows the message.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

final class VersionErrorAction implements rx.functions.Action1 {

  private final UpdateCheckPresenter presenter;

  private VersionErrorAction(UpdateCheckPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(UpdateCheckPresenter presenter) {
    return new VersionErrorAction(presenter);
  }

  @Override
  public void call(Object obj) {
    presenter.onCheckError((Throwable) obj);
  }
}
