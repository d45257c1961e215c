package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Casts the argument to ResultData and hands it to onDeleteSuccess; other types throw
 * ClassCastException.
 */
final class PictureDetailResultAction implements rx.functions.Action1 {

  private final PictureDetailActivity activity;

  private PictureDetailResultAction(PictureDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PictureDetailActivity activity) {
    return new PictureDetailResultAction(activity);
  }

  @Override
  public void call(Object obj) {
    activity.onDeleteSuccess((ResultData) obj);
  }
}
