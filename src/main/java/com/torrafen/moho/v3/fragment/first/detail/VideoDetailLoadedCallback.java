/*
 * Casts each item an RxJava stream emits to ResultData and passes it to onLikeResult on the
 * VideoDetailActivity given to create.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class VideoDetailLoadedCallback implements rx.functions.Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailLoadedCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VideoDetailActivity activity) {
        return new VideoDetailLoadedCallback(activity);
    }

    @Override
    public void call(Object object) {
        // Anything other than ResultData throws ClassCastException before onLikeResult runs.
        activity.onLikeResult((ResultData)object);
    }
}
