/*
 * Passes each stream error, cast to Throwable, to the static VideoDetailActivity.onLikeError
 * through the one instance getInstance returns.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VideoDetailErrorHandler implements rx.functions.Action1 {
    private static final VideoDetailErrorHandler INSTANCE = new VideoDetailErrorHandler();

    private VideoDetailErrorHandler() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoDetailActivity.onLikeError((Throwable)object);
    }
}
