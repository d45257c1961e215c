/*
 * Error consumer bound to one VideoDetailActivity: each Throwable the stream reports is forwarded
 * to that activity's onLikeError.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VideoDetailFailedCallback implements rx.functions.Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailFailedCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VideoDetailActivity activity) {
        return new VideoDetailFailedCallback(activity);
    }

    @Override
    public void call(Object object) {
        // A non-Throwable item throws ClassCastException here.
        activity.onLikeError((Throwable)object);
    }
}
