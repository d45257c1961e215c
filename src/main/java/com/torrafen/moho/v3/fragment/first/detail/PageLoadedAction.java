/*
 * Success callback for loadCommentPage: call casts the emitted object to ResultData and passes it
 * to onPageLoaded, where null data becomes showComments(null).
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class PageLoadedAction implements rx.functions.Action1 {

  private final CommentLoader loader;

  private PageLoadedAction(CommentLoader loader) {
    this.loader = loader;
  }

  public static rx.functions.Action1 create(CommentLoader loader) {
    return new PageLoadedAction(loader);
  }

  @Override
  public void call(Object obj) {
    loader.onPageLoaded((ResultData) obj);
  }
}
