package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Casts the argument to ResultData and hands it to handleResult; other types throw
 * ClassCastException.
 */
final class PictureDetailResultAction implements rx.c.c_2 {

  private final PictureDetailActivity activity;

  private PictureDetailResultAction(PictureDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.c.c_2 create(PictureDetailActivity activity) {
    return new PictureDetailResultAction(activity);
  }

  @Override
  public void call(Object p1) {
    activity.handleResult((ResultData) p1);
  }
}
