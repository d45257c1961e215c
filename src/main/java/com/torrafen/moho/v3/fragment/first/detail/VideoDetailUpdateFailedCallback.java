/*
 * Delivers each error from an RxJava stream to onShareInfoError on the bound VideoDetailActivity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VideoDetailUpdateFailedCallback implements rx.functions.Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailUpdateFailedCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VideoDetailActivity activity) {
        return new VideoDetailUpdateFailedCallback(activity);
    }

    @Override
    public void call(Object object) {
        // The item is cast to Throwable first, so any other type throws ClassCastException.
        activity.onShareInfoError((Throwable)object);
    }
}
