/*
 * Success callback for the version check: call casts the emitted object to VersionInfo and passes
 * it to onVersionLoaded, so any other type throws ClassCastException.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import com.torrafen.moho.data.pojo.VersionInfo;

final class VersionLoadedAction implements rx.functions.Action1 {

  private final UpdateCheckPresenter presenter;

  private VersionLoadedAction(UpdateCheckPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(UpdateCheckPresenter presenter) {
    return new VersionLoadedAction(presenter);
  }

  @Override
  public void call(Object obj) {
    presenter.onVersionLoaded((VersionInfo) obj);
  }
}
