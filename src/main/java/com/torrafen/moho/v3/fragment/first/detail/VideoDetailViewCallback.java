/*
 * Treats each item an RxJava stream emits as a View and passes it to onBackClicked on the bound
 * VideoDetailActivity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

final class VideoDetailViewCallback implements rx.functions.Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailViewCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VideoDetailActivity activity) {
        return new VideoDetailViewCallback(activity);
    }

    @Override
    public void call(Object object) {
        // Items of any other type throw ClassCastException.
        activity.onBackClicked((View)object);
    }
}
