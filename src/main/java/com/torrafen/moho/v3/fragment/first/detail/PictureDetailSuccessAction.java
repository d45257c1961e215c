package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Shared instance; handleSuccess is static, so no activity reference is kept here.
 */
final class PictureDetailSuccessAction implements rx.c.c_2 {

  private static final PictureDetailSuccessAction INSTANCE = new PictureDetailSuccessAction();

  private PictureDetailSuccessAction() {
  }

  public static rx.c.c_2 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    PictureDetailActivity.handleSuccess((ResultData) p1);
  }
}
