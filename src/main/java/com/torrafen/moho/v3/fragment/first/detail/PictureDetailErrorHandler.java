/*
 * Routes each stream error to the static PictureDetailActivity.onLikeError through one shared
 * instance that holds no activity reference.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class PictureDetailErrorHandler implements rx.functions.Action1 {
    private static final PictureDetailErrorHandler INSTANCE = new PictureDetailErrorHandler();

    private PictureDetailErrorHandler() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        // A non-Throwable item throws ClassCastException here.
        PictureDetailActivity.onLikeError((Throwable) object);
    }
}
