package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Shared instance; onLikeResult is static, so no activity reference is kept here.
 */
final class PictureDetailSuccessAction implements rx.functions.Action1 {

  private static final PictureDetailSuccessAction INSTANCE = new PictureDetailSuccessAction();

  private PictureDetailSuccessAction() {
  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    PictureDetailActivity.onLikeResult((ResultData) obj);
  }
}
