/*
 * Success callback for the loadComments subscription: call casts the emitted object to ResultData
 * and hands it to onCommentLoaded, so any other emitted type throws ClassCastException.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class CommentLoadedAction implements rx.functions.Action1 {

  private final CommentLoader loader;

  private CommentLoadedAction(CommentLoader loader) {
    this.loader = loader;
  }

  public static rx.functions.Action1 create(CommentLoader loader) {
    return new CommentLoadedAction(loader);
  }

  @Override
  public void call(Object obj) {
    loader.onCommentLoaded((ResultData) obj);
  }
}
