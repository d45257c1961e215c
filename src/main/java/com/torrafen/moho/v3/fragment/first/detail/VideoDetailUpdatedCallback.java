/*
 * Consumer that casts each emitted item to ResultData and passes it to onShareInfoResult on the
 * VideoDetailActivity it was created with.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class VideoDetailUpdatedCallback implements rx.functions.Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailUpdatedCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VideoDetailActivity activity) {
        return new VideoDetailUpdatedCallback(activity);
    }

    @Override
    public void call(Object object) {
        // A non-ResultData item throws ClassCastException here rather than inside
        // onShareInfoResult.
        activity.onShareInfoResult((ResultData)object);
    }
}
